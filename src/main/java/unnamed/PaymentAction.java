/*
 * The actions of the split payment panel; only SUMA_MANUALA has allowDecimalPoint set.
 */
package unnamed;

public enum PaymentAction {
   CANCEL(false), CLEAR(false), SUMA_MANUALA(true), TIPARESTE_VOUCHER(false), VALOARE_DIN_CALCUL(false);

   PaymentAction(final boolean allowDecimalPoint) {
      this.allowDecimalPoint=allowDecimalPoint;
   }

   public final boolean allowDecimalPoint;
}
