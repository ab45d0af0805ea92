/*
 * True only for true or false in any letter case; null gives false.
 */
package unnamed;

public final class BooleanStrings {

   public static boolean isBoolean(final String s) {
      return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
   }
}
