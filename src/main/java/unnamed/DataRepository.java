/*
 * Look-ups over the shared DatabaseConnector. Each method runs one parameterised query, and the
 * connector copies the columns onto public fields of the result type, comparing names without
 * case, so SQL aliases such as casCode and productId must match the field names. Methods that
 * return one row give null when nothing matches; methods that return a list keep the query's
 * order.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import ro.atreides.nomenclatura.Product;
import ro.atreides.utils.Client;

/** Reads the restaurant's catalogue, users and clients. */
public final class DataRepository {

   public static DataRepository getInstance() {
      return instance;
   }

   public Product getProduct(final int id) throws SQLException {
      return db.one(Product.class, "select * from products where id=?", id);
   }

   public Product getProductByCode(final int code) throws SQLException {
      // Several products may share a code: order by id makes the lowest id win, because one keeps
      // only the first row.
      return db.one(Product.class, "select * from products where code=? order by id", code);
   }

   /** The print group of a section. */
   public PrintGroup getPrintGroup(final int sectionId) throws SQLException {
      // Null when the section is missing or its group id matches no group.
      return db.one(PrintGroup.class, "select g.* from print_groups g join sections s on s.print_group_id=g.id where s.id=?", sectionId);
   }

   public UserInfo getUser(final int id) throws SQLException {
      return db.one(UserInfo.class, "select * from users where id=?", id);
   }

   public Client findClient(final Integer id) throws SQLException {
      // The aliases make cas_code fill the field casCode.
      return db.one(Client.class, "select id, name, cas_code casCode, phones, discount from clients where id=?", id);
   }

   public Vector<ReportAccount> getAccounts() throws SQLException {
      return db.list(ReportAccount.class, "select * from accounts order by id");
   }

   /** The client's balance in the account before the moment, by client id. */
   public Map<Integer,Double> getBalances(final int clientId, final String accountCode, final Timestamp before) throws SQLException {
      final Map<Integer,Double> result=new HashMap<Integer,Double>();
      // An aggregate always yields one row, so row is never null. When no transactions match, the
      // sum is null and the map stays empty rather than holding 0.
      final Map row=db.one(HashMap.class, "select sum(t.amount) from account_transactions t join accounts a on a.id=t.account_id"
                           +" where t.client_id=? and a.code=? and t.created_at<?", clientId, accountCode, before);
      if(row.get("sum")!=null)
         result.put(clientId, ((Number)row.get("sum")).doubleValue());
      return result;
   }

   public Vector<VoucherType> getVoucherTypes() throws SQLException {
      return db.list(VoucherType.class, "select * from voucher_types order by id");
   }

   public Vector<ProductionEntry> getProductionEntries() throws SQLException {
      // totalCost is computed in SQL as quantity times unit cost, and the inner join leaves out
      // entries whose product id has no product row.
      return db.list(ProductionEntry.class, "select e.id, e.number, e.product_id productId, p.name productName, e.unit, e.quantity,"
                     +" e.unit_cost unitCost, e.quantity*e.unit_cost totalCost from production e join products p on p.id=e.product_id order by e.number");
   }

   private static final DataRepository instance=new DataRepository();
   /**
    * The connector keeps no connection itself, so each query runs on the calling thread's own
    * connection.
    */
   private final DatabaseConnector db=DatabaseConnector.getInstance();
}
