/*
 * Fixed Romanian texts. They include short words such as Produs and Cantitate, and questions asked
 * before the selected tag or measure unit is deleted.
 */
package unnamed;

/** The texts that the restaurant program shows its users. */
public final class Messages {
   public static final String atentie="Atentie";
   public static final String confirmare="Confirmare";
   public static final String nuPotContinua="Nu pot continua";
   public static final String operatieEsuata="Operatia a esuat";
   public static final String produs="Produs";
   public static final String cantitate="Cantitate";
   public static final String tagStergem="Stergem eticheta selectata?";
   public static final String unitateMasuraStergem="Stergem unitatea de masura selectata?";
   public static final String completatiOrdineaDeServire="Completati ordinea de servire";
}
