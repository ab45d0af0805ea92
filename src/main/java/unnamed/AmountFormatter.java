/*
 * Formats an amount with two decimals and adds the currency lei.
 */
package unnamed;

public final class AmountFormatter {

   public static String format(final double amount) {
      return Formats.formatAmount(amount)+" lei";
   }
}
