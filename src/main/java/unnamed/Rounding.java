/*
 * Rounds doubles to a number of decimals through BigDecimal, with halves rounded away from zero.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Rounding {

   /**
    * valueOf starts from the double's shortest decimal text, so 2.675 at 2 decimals gives 2.68,
    * and -1.5 at 0 gives -2.
    */
   public static double round(final double value, final int decimals) {
      return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
   }

   public static double roundAmount(final double value, final int decimals) {
      return round(value, decimals);
   }
}
