/*
 * A payment row with its id, sum, mode and two product text lines; label is the only field that
 * can change after construction.
 */
package unnamed;

public final class PaymentLine {

   public PaymentLine(final int id, final double sum, final String mode, final String productLine1, final String productLine2,
                      final int reserved, final double paid) {
      this.id=id;
      this.sum=sum;
      this.mode=mode;
      this.productLine1=productLine1;
      this.productLine2=productLine2;
   }

   public final int id;
   public final double sum;
   public final String mode, productLine1, productLine2;
   public String label;
}
