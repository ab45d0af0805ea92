/*
 * Exposes one @RMI method, printBonFiscal, that turns incoming sale and payment beans into receipt
 * lines and passes them to RestLogic for printing inside a database transaction. getFirstInstance
 * builds the server object through the GSONEntity constructor and keeps it in a static field, and
 * buildGson overrides the base class with a Gson that has custom serializers and a date format.
 * Around each call, the shared DatabaseConnector is committed on success, rolled back on
 * SQLException and always closed.
 */
package ro.prinezo.android.gsoncasaserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Vector;

import ro.atreides.nomenclatura.Product;
import ro.atreides.restaurant.logic.RestLogic;
import ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans.Payment;
import ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans.SaleUpper;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.DatabaseConnector;
import unnamed.DataRepository;
import unnamed.PaymentLine;
import unnamed.PaymentType;
import unnamed.PaymentTypes;
import unnamed.ReceiptInfo;
import unnamed.Settings;

public class RealImplCasaGSONServer extends GSONEntity implements ProguardKeepMethods
{
    /**
     * Shared connector instance. printBonFiscal commits it after printing, rolls it back on
     * SQLException and closes it in every case, so each call ends with the connector either
     * committed or rolled back and then closed.
     */
    private DatabaseConnector pool = DatabaseConnector.getInstance();

    /**
     * Holds the object made by the most recent successful getFirstInstance call.
     */
    private static RealImplCasaGSONServer deverFoodGsonCasa;

    @Override
    public final Gson buildGson()
    {
        // Exception and Parameter values get the gson-rmi serializers, and dates use the
        // dateFormat pattern read from Settings at the moment the Gson is built.
        return new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
                .registerTypeAdapter(Parameter.class, new ParameterSerializer())
                .setDateFormat(Settings.getInstance().dateFormat)
                .create();
    }


    /**
     * Each call constructs a new server and overwrites the static field, so an earlier instance is
     * not reused. If the URI is rejected, the stack trace is printed and the previous field value
     * is returned, which is null on a first call.
     */
    static public RealImplCasaGSONServer getFirstInstance(String apiUrl, String username, String password, Integer connectionTimeout)
    {
        try
        {
            deverFoodGsonCasa = new RealImplCasaGSONServer(apiUrl, username, password, connectionTimeout);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        return deverFoodGsonCasa;
    }

    private RealImplCasaGSONServer(String apiUrl, String username, String password, Integer connectionTimeout) throws URISyntaxException
    {
        super(apiUrl, username, password, connectionTimeout);
    }


    @RMI
    //print bon print nota
    public String printBonFiscal(Vector<SaleUpper> sales, Vector<Payment> modePlati, Vector<String> printers, String callerId, String reservedA, String reservedB, Double valueInCash, String reservedC, String reservedD)
    {
        try
        {
            // Raw Vector because buildLine returns Object. An empty sales vector yields no lines,
            // but printReceipt is still called.
            Vector lines = new Vector();
            for (SaleUpper sale : sales)
            {
                Product produs = DataRepository.getInstance().getProduct(sale.getIdProduct());
                // Each line gets its own System.currentTimeMillis() timestamp and the sale's own
                // price, while the other fixed arguments are the same for every line.
                Object line = RestLogic.getInstance().buildLine(produs, sale.getQuantity(), 0.0, "", -1, -1, -1, -1, -1, System.currentTimeMillis(), sale.getPrice(), "", 0);
                lines.add(line);
            }

            Vector<PaymentLine> payments = new Vector<PaymentLine>();
            // A null modePlati means the receipt is printed with no payment lines.
            if (modePlati != null)
            {
                for (Payment modPlata : modePlati)
                {
                    String payModePlata = modPlata.getPayMode();
                    PaymentType paymentType = PaymentTypes.getInstance().findByMode(payModePlata);

                    if (paymentType == null)
                    {    //sau de asta nu a mai fost prezent in dbs /
                        // When the mode is not found directly, findFallback gets a second chance,
                        // and a type found by either route is used the same way.
                        paymentType = PaymentTypes.getInstance().findFallback(payModePlata);
                    }

                    if (paymentType != null)
                    {
                        double sumAmount = modPlata.getSumAmount();
                        // sumAmount fills both amount slots of PaymentLine, and the label comes
                        // from the resolved PaymentType rather than from the incoming bean.
                        PaymentLine pLine = new PaymentLine(paymentType.id, sumAmount, modPlata.getPayMode(), modPlata.getProductLine1(), modPlata.getProductLine2(), 0, sumAmount);
                        pLine.label = paymentType.label;
                        payments.add(pLine);
                    }
                    else
                    {
                        // An unresolved payment is only logged and left out, so its amount does
                        // not appear among the receipt's payment lines.
                        Logger.logWarning(this, "Am primit un payment " + payModePlata + " suma " + modPlata.getSumAmount() + " dar nu l-am gasit in server !!");
                    }
                }
            }

            String note = "";
            String observations = "";
            ReceiptInfo receiptInfo = new ReceiptInfo();
            // reservedA and reservedD are forwarded, and note and observations are fresh empty
            // strings.
            RestLogic.getInstance().printReceipt(lines, payments, reservedA, printers, reservedD, "", receiptInfo, note, observations);

            // Commit happens only after printReceipt returns. Only SQLException is caught, so any
            // other exception skips both commit and rollback, although the finally block still
            // closes the connector.
            pool.commit();
            return note;

        }
        catch (SQLException e)
        {
            Logger.logException(this, e);
            pool.rollback();
            return "";
        }
        finally
        {
            pool.close();
        }
    }
}
