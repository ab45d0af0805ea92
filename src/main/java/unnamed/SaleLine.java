/*
 * One sale line for a product, with its quantity, price and optional details, plus the text forms
 * used to show it.
 */
package unnamed;

import ro.prinezo.utils.noarch.Validators;

public final class SaleLine {

   /**
    * Copies the product, details, quantity and price, but leaves id at its default of 0.
    */
   public SaleLine copy() {
      final SaleLine c=new SaleLine();
      c.productId=productId;
      c.productName=productName;
      c.details=details;
      c.quantity=quantity;
      c.price=price;
      return c;
   }

   public String getQuantityText() {
      return Formats.formatQuantity(quantity);
   }

   @Override
   public String toString() {
      // For example "Soup (extra) x " followed by the quantity as Formats writes it.
      return label()+" x "+getQuantityText();
   }

   /** The product's name, with the details when there are some. */
   public String label() {
      return productName+(Validators.correctString(details)?" ("+details+")":"");
   }

   public int id, productId;
   public String productName, details;
   public double quantity, price;
}
