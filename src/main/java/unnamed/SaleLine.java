package unnamed;

public final class SaleLine {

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
      return productName+(details!=null && !details.isEmpty()?" ("+details+")":"")+" x "+getQuantityText();
   }

   public int id, productId;
   public String productName, details;
   public double quantity, price;
}
