/*
 * A tag's id and name; its text is just the name.
 */
package unnamed;

public final class Tag {

   @Override
   public String toString() {
      return name;
   }

   public int id;
   public String name;
}
