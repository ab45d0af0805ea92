package unnamed;

import java.sql.SQLException;

/** The payment types kept in the database. */
public final class PaymentTypes {

   public static PaymentTypes getInstance() {
      return instance;
   }

   public PaymentType findByMode(final String mode) throws SQLException {
      return DatabaseConnector.getInstance().one(PaymentType.class, "select * from payment_types where mode=?", mode);
   }

   /** A type whose mode or label names the mode, whatever its case. */
   public PaymentType findFallback(final String mode) throws SQLException {
      return DatabaseConnector.getInstance().one(PaymentType.class,
         "select * from payment_types where lower(mode)=lower(?) or lower(label)=lower(?) order by id", mode, mode);
   }

   public PaymentType get(final String mode) {
      try {
         return findByMode(mode);
      } catch (final SQLException e) {
         ro.prinezo.utils.noarch.Logger.logException(this, e);
         return null;
      }
   }

   private static final PaymentTypes instance=new PaymentTypes();
}
