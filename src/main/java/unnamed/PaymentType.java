/*
 * A payment type row whose id, mode and label are filled from columns of the same name.
 */
package unnamed;

public final class PaymentType {
   public int id;
   public String mode, label;
}
