package unnamed;

/** The same look-ups as DataRepository's. */
public final class UserRegistry {

   public static DataRepository getInstance() {
      return DataRepository.getInstance();
   }
}
