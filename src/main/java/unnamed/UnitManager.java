/*
 * Deletes measure units through the shared connector. It commits on success, and on an SQL error
 * it logs and rolls back; the connector is closed either way.
 */
package unnamed;

import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

public final class UnitManager {

   public static UnitManager getInstance() {
      return instance;
   }

   public void delete(final MeasureUnit unit) {
      try {
         db.prepare("delete from measure_units where id=?", unit.id).executeUpdate();
         db.commit();
      } catch (final SQLException e) {
         Logger.logException(this, e);
         db.rollback();
      } finally {
         // Closes after both the commit and the rollback paths.
         db.close();
      }
   }

   private final DatabaseConnector db=DatabaseConnector.getInstance();
   private static final UnitManager instance=new UnitManager();
}
