/*
 * Offers two @RMI methods that rebuild printable lines from Orders and Sales beans and send them
 * through RestLogic. printNota prints the whole order with payment totals and optional client
 * details. printBonMarcaj splits the items by print group and prints one marking ticket per group,
 * cutting paper only after the last. Both resolve the print target from the user string, look
 * products up by their external code as an int, and wrap the work in the shared DatabaseConnector
 * transaction: commit on success, rollback on SQLException, close always. getFirstInstance creates
 * the object through the GSONEntity constructor and stores it in a static field.
 */
package ro.prinezo.android.printserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.atreides.nomenclatura.Product;
import ro.atreides.restaurant.logic.RestLogic;
import ro.atreides.utils.Client;
import ro.prinezo.android.foodtablet.dao.Clients;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Plata;
import ro.prinezo.android.foodtablet.dao.Sales;
import ro.prinezo.android.foodtablet.dao.Sectie;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.PrintOptions;
import unnamed.ClientRegistry;
import unnamed.UserInfo;
import unnamed.UserRegistry;
import unnamed.PrintTarget;
import unnamed.DatabaseConnector;
import unnamed.PaymentSummary;
import unnamed.MarkingInfo;
import unnamed.PrintGroup;
import unnamed.DataRepository;
import unnamed.Settings;

public class RealImplPrintServer extends GSONEntity implements ProguardKeepMethods
{
    private DatabaseConnector pool = DatabaseConnector.getInstance();
    /**
     * Last object created by getFirstInstance.
     */
    private static RealImplPrintServer deverFoodGsonServer;

    @Override
    public final Gson buildGson()
    {
        // Same serializers as RealImplCasaGSONServer, but dates use the dateTimeFormat pattern
        // from Settings.
        return new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
                .registerTypeAdapter(Parameter.class, new ParameterSerializer())
                .setDateFormat(Settings.getInstance().dateTimeFormat)
                .create();
    }

    /**
     * Synchronized, so concurrent callers do not interleave construction and assignment. Each call
     * still builds a fresh instance and replaces the static one, and returns the previous value
     * (null at first) if the URI is rejected.
     */
    static synchronized public RealImplPrintServer getFirstInstance(String apiUrl, String username, String password, Integer connectionTimeout)
    {
        try
        {
            deverFoodGsonServer = new RealImplPrintServer(apiUrl, username, password, connectionTimeout);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        return deverFoodGsonServer;
    }

    private RealImplPrintServer(String apiUrl, String username, String password, Integer connectionTimeout) throws URISyntaxException
    {
        super(apiUrl, username, password, connectionTimeout);
    }

    /**
     *aduna si cum ii rau, linie cu linie
     * **/
    @RMI
    public Boolean printNota(Orders order, String user, String printers, Collection<Sales> sales, Boolean afterClosing, Integer intCopii, Clients clients, Collection<Plata> modePlatas, String callerId)
    {
        try
        {
            // Payment totals are summarised once from modePlatas and passed whole to printOrder.
            PaymentSummary payments = new PaymentSummary(modePlatas);

            PrintTarget target = RestLogic.getInstance().findTarget(user);

            // order.getId_user() must be set, because its id selects the UserInfo printed with the
            // order.
            int idUser = order.getId_user().getId();
            UserInfo userInfo = UserRegistry.getInstance().getUser(idUser);
            String orderNote = "";

            Client dbClient = null;
            // Without a clients bean no lookup happens, and every client field stays empty.
            if (clients != null)
            {
                dbClient = ClientRegistry.getInstance().findClient(clients.getId());
            }

            String linkedClient = "";
            String clientIds = "";
            String clientPhones = "";
            String address = "";

            if (dbClient != null)
            {
                // Each client detail is added only when its Settings switch is on, and phones are
                // joined with a comma and space.
                if (Settings.getInstance().showClientDetails)
                {
                    clientIds = dbClient.toString();
                }
                if (Settings.getInstance().showClientPhones)
                {
                    clientPhones = dbClient.getTelefoane(", ");
                }
            }

            // One timestamp is shared by every line of this print, whereas the fiscal receipt
            // stamps each line separately.
            long printStartTime = System.currentTimeMillis();
            Vector printSales = new Vector();
            for (Sales prod : sales)
            {
                // platouNr defaults to -1 when the sale has no serving. The sale's own
                // getPlatouNr() goes into a different buildLine slot from this serving id.
                int platouNr = -1;
                if (prod.getId_servire() != null)
                {
                    platouNr = prod.getId_servire().getId();
                }
                // The bill uses the reduced price, while printBonMarcaj uses the original price.
                double pretTrimis = prod.getPret_redus();
                String codeStr = prod.getId_produs().getCod_extern();
                // The external code must parse as an int. A non-numeric code throws
                // NumberFormatException, which is not caught here, so the connector is closed
                // without a commit or rollback.
                Product product = DataRepository.getInstance().getProductByCode(Integer.parseInt(codeStr));

                // Quantity goes in the second slot with 0.0 in the third, the reverse of
                // printBonMarcaj. intCopii is passed on each line as well as to printOrder.
                Object line = RestLogic.getInstance().buildLine(product, prod.getQuantity(), 0.0, prod.getMod_preparare(), -1, prod.getPlatouNr(), -1, -1, platouNr, printStartTime, pretTrimis, "", intCopii);
                printSales.add(line);
            }

            int orderId = order.getId();
            // address, orderNote and linkedClient are passed as the empty strings set above. The
            // protocol flag, id and start date come straight from the Orders bean.
            RestLogic.getInstance().printOrder(printSales, userInfo, target, address, orderNote, null, order.isProtocol(), orderId, clientIds, clientPhones, linkedClient, payments, printers, new Vector<String>(), -1, afterClosing, intCopii, "", "", order.getStart_date());
            pool.commit();

            return true;
        }
        catch (SQLException e)
        {
            Logger.logException(this, e);
            pool.rollback();
            return false;
        }
        finally
        {
            pool.close();
        }
    }

    /**
     * Este print la bonul de marcaj
     */
    @RMI
    public Boolean printBonMarcaj(Orders order, String user, String note, Collection<Sales> sales, String reference)
    {
        try
        {
            PrintTarget target = RestLogic.getInstance().findTarget(user);

            // One MarkingInfo built from the order is reused for every group's ticket, and all
            // lines share the markTime below.
            MarkingInfo mInfo = new MarkingInfo(order);

            long markTime = System.currentTimeMillis();

            // liniile se grupeaza pe grupuri de printare
            Hashtable<PrintGroup, Vector> products = new Hashtable<PrintGroup, Vector>();

            for (Sales prod : sales)
            {
                // The print group comes from the product's category section. Hashtable refuses
                // null keys, so a section with no print group makes products.get throw
                // NullPointerException.
                Sectie section = prod.getId_produs().getId_categorie().getId_sectie();
                PrintGroup pg = DataRepository.getInstance().getPrintGroup(section.getId());
                // Lines whose groups are equal by PrintGroup equals and hashCode collect in one
                // vector, which is created on first use.
                Vector gprods = products.get(pg);
                if (gprods == null)
                {
                    gprods = new Vector();
                    products.put(pg, gprods);
                }

                double prodCantDeComandat = prod.getQuantity();
                int platouNr = prod.getPlatouNr();
                double pPrice = prod.getPret_original();
                String codeStr = prod.getId_produs().getCod_extern();
                Product product = DataRepository.getInstance().getProductByCode(Integer.parseInt(codeStr));

                String modPreparare = prod.getMod_preparare();
                int platouId = -1;
                if (prod.getId_servire() != null)
                {
                    platouId = prod.getId_servire().getId();
                }

                // Quantity to order goes in the third slot with 0.0 in the second, and the
                // original price is used.
                Object line = RestLogic.getInstance().buildLine(product, 0.0, prodCantDeComandat, modPreparare, -1, platouNr, -1, -1, platouId, markTime, pPrice, "", 0);

                gprods.add(line);
            }

            //detectez ultimul de pe groups...pentru ca numai la acesta sa faca satai...

            int currentGroup = 1;
            // Hashtable iteration order is unspecified, so which group comes last, and therefore
            // which ticket cuts the paper, depends on the table and not on the order of the sales.
            // Example: three groups give currentGroup 1, 2, 3, and only the third sees cutPaper
            // true.
            int lastGroup = products.size();

            for (PrintGroup group : products.keySet())
            {
                Vector lines = products.get(group);

                //print group
                boolean cutPaper = currentGroup == lastGroup;
                // The lambda returns the same cutPaper value for every line of the group. cutPaper
                // is a fresh local on each iteration, which is what lets the lambda capture it.
                RestLogic.getInstance().printMarking(lines, order.getId_user().getId(), note, group, target, null,
                        line -> (cutPaper), order.isProtocol(), mInfo, new String[]{"", "", "", ""}, null, new PrintOptions());
                currentGroup++;

            }
            // Commit happens after all groups are printed. An empty sales collection prints
            // nothing and still commits.
            pool.commit();
            return true;
        }
        catch (SQLException e)
        {
            Logger.logException(this, e);
            pool.rollback();

            return false;
        }
        finally
        {
            pool.close();
        }
    }

}
