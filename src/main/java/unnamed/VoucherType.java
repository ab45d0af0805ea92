/*
 * A voucher type's id, name and value, which may be null; it shows as its name.
 */
package unnamed;

public final class VoucherType {

   public Double getValue() {
      return value;
   }

   @Override
   public String toString() {
      return name;
   }

   public int id;
   public String name;
   public Double value;
}
