/*
 * Holds the prepared query for one order's lines and lists a client's account moves through the
 * shared DatabaseConnector.
 */
package ro.prinezo.cashkiosk.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import unnamed.DatabaseConnector;
import unnamed.ReportRow;

/** The kiosk's statements, prepared on the thread's connection. */
public class CashkioskDao
{
    public final PreparedStatement orderLinesStatement;

    public CashkioskDao(Connection c) throws SQLException
    {
        // Returns one row per sale of the order, in sale id order, with id_promotion fixed at 0.
        // The discount is the list price minus the sold price, so 25 against 20 gives 5.
        orderLinesStatement = c.prepareStatement("select s.order_id id_order, s.product_id id_product, 0 id_promotion,"
                + " s.quantity quantity_float, s.price ppu, p.price ppu_original, p.price-s.price discount, p.name label"
                + " from sales s join products p on p.id=s.product_id where s.order_id=? order by s.id");
    }

    /** The moves of the client's account between the two moments. */
    public List<ReportRow> getTransactions(int clientId, Timestamp from, Timestamp to, int accountId) throws SQLException
    {
        // between includes both ends. Ties on created_at are ordered by id, and amount comes back
        // as balance.
        return DatabaseConnector.getInstance().list(ReportRow.class, "select id, amount balance, created_at as date, description,"
                + " payment_type paymentType from account_transactions where client_id=? and created_at between ? and ? and account_id=?"
                + " order by created_at, id",
                clientId, from, to, accountId);
    }
}
