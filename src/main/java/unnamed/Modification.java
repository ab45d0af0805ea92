/*
 * A modification shown as its name with its price in two decimals.
 */
package unnamed;

public final class Modification {

   @Override
   public String toString() {
      return name+" ("+Formats.formatAmount(price)+")";
   }

   public int id;
   public String name;
   public double price;
}
