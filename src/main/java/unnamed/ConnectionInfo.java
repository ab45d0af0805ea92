/*
 * Holds the database URL passed to DatabaseConnector's register and get.
 */
package unnamed;

public final class ConnectionInfo {

   public ConnectionInfo(final String url) {
      this.url=url;
   }

   public final String url;
}
