package unnamed;

public final class JsonParser {

   /** Stops a start whose configuration is wrong: the error was logged before. */
   public static void fail() {
      throw new IllegalStateException("Configuratie eronata");
   }
}
