/*
 * The program name, kept as title text.
 */
package unnamed;

public final class DialogTitles {
   public static final String title="Cashkiosk";
}
