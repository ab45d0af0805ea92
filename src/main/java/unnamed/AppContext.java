package unnamed;

/** Names the program in the error log. */
public final class AppContext {
   public static final String context="cashkiosk";
}
