/*
 * Turns numbers into text: quantities with up to three decimals, amounts with exactly two.
 */
package unnamed;

import java.text.DecimalFormat;

public final class Formats {

   public static String formatQuantity(final double quantity) {
      return new DecimalFormat("0.###").format(quantity);
   }

   public static String formatAmount(final double amount) {
      return new DecimalFormat("0.00").format(amount);
   }
}
