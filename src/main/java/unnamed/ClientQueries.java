package unnamed;

/**
 * A client with no transactions gets a balance of 0 through coalesce, not null.
 */
public final class ClientQueries {
	/** The client of a card, with the balance of its account; %%schema%% is filled in, the card is the parameter. */
	public static final String FIND_CLIENT = "select c.id ID_CLIENT__, c.id_pf ID_PF__, c.name NUME_PERSOANA__, c.cas_code COD_CAS__,"
			+ " coalesce((select sum(t.amount) from %%schema%%.account_transactions t where t.client_id=c.id), 0) VALOARE_CONT__"
			+ " from %%schema%%.clients c where c.card=?";
}
