package ro.atreides.restaurant.logic;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import ro.atreides.nomenclatura.Product;
import ro.atreides.restaurant.base.ImpozitComponents;
import ro.atreides.restaurant.store.cl.SalesImpl;
import ro.atreides.utils.Client;
import ro.atreides.utils.Order;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.DataRepository;
import unnamed.DatabaseConnector;
import unnamed.Formats;
import unnamed.ImpozitValue;
import unnamed.LocationGroup;
import unnamed.LocationType;
import unnamed.MarkingInfo;
import unnamed.ObservableObject;
import unnamed.PaymentLine;
import unnamed.PaymentSummary;
import unnamed.PaymentType;
import unnamed.PrintGroup;
import unnamed.PrintOptions;
import unnamed.PrintTarget;
import unnamed.ProductChoice;
import unnamed.ProductChoiceDialog;
import unnamed.ReceiptInfo;
import unnamed.RestaurantTable;
import unnamed.SaleLine;
import unnamed.SalesFilter;
import unnamed.Settings;
import unnamed.UserInfo;

/** The restaurant's logic: orders, sales, receipts, printing and the clients' accounts. */
public final class RestLogic extends ObservableObject {

   public static synchronized RestLogic getInstance() {
      if(instance==null)
         instance=new RestLogic();
      return instance;
   }

   /** The service that keeps the orders' status. */
   public static RestLogic getOrderService() {
      return getInstance();
   }

   public final SalesImpl getSalesImpl() throws SQLException {
      return new SalesImpl(db.connection());
   }

   /** The table's open order, opened when there is none. */
   public final Order getOrder(final RestaurantTable table) {
      return tx(() -> {
         final Order o=db.one(Order.class, "select id from orders where table_name=? and not closed", table.name());
         return o!=null?o:db.one(Order.class, "insert into orders(table_name) values(?) returning id", table.name());
      });
   }

   public final Vector getSales(final int orderId, final boolean grouped, final int person, final SalesFilter filter) {
      return tx(() -> db.list(SaleLine.class, "select s.id, s.product_id productId, p.name productName, s.details, s.quantity, s.price"
                             +" from sales s join products p on p.id=s.product_id where s.order_id=? order by s.id", orderId));
   }

   /** Saves the lines of both tables as they now stand. */
   public final boolean transferSales(final RestaurantTable left, final RestaurantTable right, final Vector leftLines, final Vector rightLines) {
      final Order leftOrder=getOrder(left), rightOrder=getOrder(right);
      return tx(() -> {
         saveLines(leftOrder, leftLines);
         saveLines(rightOrder, rightLines);
         return true;
      })!=null;
   }

   private void saveLines(final Order order, final Vector<SaleLine> lines) throws SQLException {
      db.prepare("delete from sales where order_id=?", order.getId()).executeUpdate();
      for(final SaleLine l : lines)
         db.prepare("insert into sales(order_id, product_id, quantity, price, details) values(?,?,?,?,?)",
                    order.getId(), l.productId, l.quantity, l.price, l.details).executeUpdate();
   }

   /** Adds one of the product named by the code to the table's order; asks which product when the code names several. */
   public final void addProduct(final String code, final int origin, final boolean grouped, final String details, final Object table) {
      final Vector<Product> found=tx(() -> db.list(Product.class, "select * from products where code::text=? order by id", code.trim()));
      if(found==null || found.isEmpty())
         return;
      Product product=found.get(0);
      if(found.size()>1) {
         final Vector<ProductChoice> choices=new Vector<ProductChoice>();
         for(final Product p : found)
            choices.add(new ProductChoice(p.name, p));
         final ProductChoice choice=new ProductChoiceDialog(choices).p;
         if(choice==null)
            return;
         product=choice.product;
      }
      final Product chosen=product;
      final int orderId=getOrder((RestaurantTable)table).getId();
      tx(() -> db.prepare("insert into sales(order_id, product_id, quantity, price, details) values(?,?,1,?,?)",
                          orderId, chosen.id, chosen.price, details).executeUpdate());
   }

   /** A receipt of the order that is still printing, or null. */
   public final Object findOpenReceipt(final Order order) {
      return tx(() -> db.one(HashMap.class, "select id from receipts where order_id=? and open", order.getId()));
   }

   /** Closes the order and records its settlement for the ERP export. */
   public final void closeOrder(final Order order) {
      tx(() -> {
         db.prepare("update orders set closed=true where id=?", order.getId()).executeUpdate();
         return db.prepare("insert into global_events(topic, order_id) values('ORDER',?)", order.getId()).executeUpdate();
      });
   }

   public final void setOrderStatus(final int orderId, final String status) {
      tx(() -> db.prepare("update orders set erp_status=? where id=?", status, orderId).executeUpdate());
   }

   public final PrintTarget findTarget(final String user) {
      final String printer=Settings.getInstance().get("target."+user);
      return new PrintTarget(printer!=null?printer:"default");
   }

   /** One line to print; of the two quantities, the one to bill and the one to order, the caller gives one. */
   public final SaleLine buildLine(final Product product, final double quantity, final double toOrder, final String preparation,
                                   final int reservedA, final int platouNr, final int reservedB, final int reservedC,
                                   final int platouId, final long time, final double price, final String reservedD, final int copies) {
      final SaleLine line=new SaleLine();
      line.productId=product.id;
      line.productName=product.name;
      line.details=preparation;
      line.quantity=quantity+toOrder;
      line.price=price;
      return line;
   }

   /** Prints the bill (nota) of an order. */
   public final void printOrder(final Vector lines, final UserInfo user, final PrintTarget target, final String address,
                                final String note, final Object reservedA, final boolean protocol, final int orderId,
                                final String clientIds, final String clientPhones, final String linkedClient,
                                final PaymentSummary payments, final String printers, final Vector<String> extraLines,
                                final int reservedB, final Boolean afterClosing, final Integer copies, final String reservedC,
                                final String reservedD, final Date startDate) {
      final StringBuilder t=new StringBuilder("NOTA DE PLATA"+(protocol?" (PROTOCOL)":"")+"\nComanda "+orderId+"  "+startDate
                                              +"\nOspatar: "+(user!=null?user.name:"")+"\n");
      for(final String s : new String[]{clientIds, clientPhones, address, linkedClient, note})
         if(Validators.correctString(s))
            t.append(s).append('\n');
      final double total=appendLines(t, lines);
      t.append("TOTAL ").append(Formats.formatAmount(total)).append('\n');
      for(final Map.Entry<String,Double> p : payments.sums.entrySet())
         t.append(p.getKey()).append(": ").append(Formats.formatAmount(p.getValue())).append('\n');
      final String text=t.toString();
      for(int i=0;i<Math.max(1, copies==null?1:copies);i++)
         print(Validators.correctString(printers)?Arrays.asList(printers.split(",")):List.of(target.printer()), text);
   }

   /** Prints the kitchen ticket of one print group, on that group's printer. */
   public final void printMarking(final Vector lines, final int userId, final String note, final PrintGroup group,
                                  final PrintTarget target, final Object reservedA, final Predicate<Object> cutAfter,
                                  final boolean protocol, final MarkingInfo info, final String[] extra, final Object reservedB,
                                  final PrintOptions options) {
      final StringBuilder t=new StringBuilder("BON MARCAJ "+group.name+"\n"+info.text+"\n");
      for(final Object o : lines) {
         final SaleLine l=(SaleLine)o;
         t.append(Formats.formatQuantity(l.quantity)).append(" x ").append(l.label()).append('\n');
      }
      if(Validators.correctString(note))
         t.append(note).append('\n');
      if(!lines.isEmpty() && cutAfter.test(lines.lastElement()))
         t.append(CUT_PAPER);
      print(List.of(group.printer), t.toString());
   }

   /** Prints a fiscal receipt; its row stays open while it prints. */
   public final void printReceipt(final Vector lines, final Vector<PaymentLine> payments, final String reservedA,
                                  final Vector<String> printers, final String reservedB, final String reservedC,
                                  final ReceiptInfo info, final String note, final String observations) throws SQLException {
      final Object id=db.one(HashMap.class, "insert into receipts(order_id) values(?) returning id", info.orderId).get("id");
      db.commit();
      final StringBuilder t=new StringBuilder("BON FISCAL\n");
      final double total=appendLines(t, lines);
      t.append("TOTAL ").append(Formats.formatAmount(total)).append('\n');
      for(final PaymentLine p : payments)
         t.append(p.label).append(": ").append(Formats.formatAmount(p.sum)).append('\n');
      for(final String s : new String[]{note, observations})
         if(Validators.correctString(s))
            t.append(s).append('\n');
      print(printers==null || printers.isEmpty()?List.of("fiscal"):printers, t.toString());
      db.prepare("update receipts set open=false where id=?", id).executeUpdate();
   }

   private static double appendLines(final StringBuilder t, final Vector lines) {
      double total=0;
      for(final Object o : lines) {
         final SaleLine l=(SaleLine)o;
         t.append(l.label()).append("  ")
          .append(Formats.formatQuantity(l.quantity)).append(" x ").append(Formats.formatAmount(l.price)).append(" = ")
          .append(Formats.formatAmount(l.quantity*l.price)).append('\n');
         total+=l.quantity*l.price;
      }
      return total;
   }

   /** Appends the text to the file of each named printer (settings: printer.NAME=path). */
   private void print(final Collection<String> printers, final String text) {
      for(final String name : printers) {
         final String path=Settings.getInstance().printer(name);
         try {
            if(path==null)
               Logger.logWarning(this, "Imprimanta necunoscuta: "+name);
            else
               Files.writeString(Paths.get(path), text+"\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
         } catch (final IOException e) {
            Logger.logException(this, e);
         }
      }
   }

   /** The client's tax amounts by component, summed from the values given. */
   public final Map<ImpozitComponents,Double> getImpozitValues(final Client client, final Vector<ImpozitValue> values) {
      final Map<ImpozitComponents,Double> result=new EnumMap<ImpozitComponents,Double>(ImpozitComponents.class);
      for(final ImpozitValue v : values)
         result.merge(v.component, v.value, Double::sum);
      return result;
   }

   public final double getAvailableDiscountBeforeNota(final Client client) {
      return client==null?0:client.discount;
   }

   public final LocationType getLocationType(final String name) {
      return new LocationType(name);
   }

   public final LocationGroup getLocationGroup(final Vector<LocationType> types) {
      return new LocationGroup(types);
   }

   /** Credits the client's account, then prints the fiscal receipt of the top-up; the new transaction's id, or 0. */
   public final int addAccountCredit(final int productId, final double value, final LocationGroup location, final int userId,
                                     final Integer clientId, final PaymentType type, final String note, final int accountId) {
      final Vector lines=new Vector();
      final Integer id=tx(() -> {
         lines.add(buildLine(DataRepository.getInstance().getProduct(productId), 1, 0, "", -1, -1, -1, -1, -1, System.currentTimeMillis(), value, "", 0));
         return (Integer)db.one(HashMap.class, "insert into account_transactions(client_id, account_id, amount, payment_type,"
                                +" description, location, product_id, user_id) values(?,?,?,'Incarcare',?,?,?,?) returning id",
                                clientId, accountId, value, note+" - "+type.label, location.toString(), productId, userId).get("id");
      });
      if(id==null)
         return 0;
      // the receipt commits its open row, so it prints in a transaction of its own, after the credit's
      final PaymentLine payment=new PaymentLine(type.id, value, type.mode, "", "", 0, value);
      payment.label=type.label;
      tx(() -> {
         printReceipt(lines, new Vector<PaymentLine>(List.of(payment)), "", null, "", "", new ReceiptInfo(), note, "");
         return id;
      });
      return id;
   }

   /** Runs the work in one transaction: committed when it ends, rolled back and logged when it fails (then null). */
   private <T> T tx(final Callable<T> work) {
      try {
         final T result=work.call();
         db.commit();
         return result;
      } catch (final Exception e) {
         Logger.logException(this, e);
         db.rollback();
         return null;
      }
   }

   public final DatabaseConnector db=DatabaseConnector.getInstance();
   public final ObservableObject eventSource=new ObservableObject();
   /** ESC/POS: cut the paper. */
   public static final String CUT_PAPER="\u001dV\u0001";
   private static RestLogic instance;
}
