/*
 * A measure unit whose text form is its name.
 */
package unnamed;

public final class MeasureUnit {

   @Override
   public String toString() {
      return name;
   }

   public int id;
   public String name;
}
