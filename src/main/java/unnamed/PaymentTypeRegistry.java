package unnamed;

/** The same look-ups as PaymentTypes'. */
public final class PaymentTypeRegistry {

   public static PaymentTypes getInstance() {
      return PaymentTypes.getInstance();
   }
}
