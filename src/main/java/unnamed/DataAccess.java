package unnamed;

/** The same look-ups as DataRepository's. */
public final class DataAccess {

   public static DataRepository getInstance() {
      return DataRepository.getInstance();
   }
}
