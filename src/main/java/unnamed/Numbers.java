/*
 * Number helpers: a positive test with a tolerance, and parsing that accepts a comma.
 */
package unnamed;

public final class Numbers {

   public static boolean isPositive(final double value) {
      // Values up to 0.0005 count as zero.
      return value>0.0005;
   }

   public static double parseDouble(final String s) {
      return Double.parseDouble(s.trim().replace(',', '.'));
   }
}
