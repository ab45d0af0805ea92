package unnamed;

/** The same look-ups as DataRepository's. */
public final class ClientRegistry {

   public static DataRepository getInstance() {
      return DataRepository.getInstance();
   }
}
