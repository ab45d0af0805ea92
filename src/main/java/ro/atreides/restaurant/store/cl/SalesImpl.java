/*
 * Prepares, once per given connection, the insert of a serving order; callers bind its name as
 * parameter 1.
 */
package ro.atreides.restaurant.store.cl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** The sales statements, prepared on the thread's connection. */
public final class SalesImpl {

   public SalesImpl(final Connection c) throws SQLException {
      insertServingOrder=c.prepareStatement("insert into serving_orders(name) values(?)");
   }

   public final PreparedStatement insertServingOrder;
}
