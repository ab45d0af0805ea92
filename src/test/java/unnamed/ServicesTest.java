/*
 * Calls the print and cash-register services over HTTP with Basic authentication, as a tablet
 * would. It checks each reply and the text sent to each named printer. setUp creates both services
 * from Settings and seeds print groups, sections, products and a client. call posts a body with id
 * 1, the method and its params, and ORDER and sale build the order and line objects put in those
 * params.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.atreides.restaurant.logic.RestLogic;
import ro.prinezo.android.gsoncasaserver.RealImplCasaGSONServer;
import ro.prinezo.android.printserver.RealImplPrintServer;

/** The print and cash-register services, called over HTTP as a tablet calls them. */
class ServicesTest extends TestBase {
   /**
    * Order 70 of user 1, passed as the first param of both print methods.
    */
   static final String ORDER="{\"id\":70,\"id_user\":{\"id\":1},\"start_date\":\"2026-12-10 12:00:00\",\"protocol\":false}";

   @BeforeAll
   static void setUp() throws Exception {
      final Settings s=Settings.getInstance();
      RealImplPrintServer.getFirstInstance(s.printServerUrl, s.serviceUser, s.servicePassword, s.serviceTimeout);
      RealImplCasaGSONServer.getFirstInstance(s.casaServerUrl, s.serviceUser, s.servicePassword, s.serviceTimeout);
      // Sections 11 and 13 share print group 11, so their lines go on one kitchen ticket; section
      // 12 prints at the bar.
      sql("insert into print_groups(id, name, printer) values (11, 'Bucatarie', 'bucatarie'), (12, 'Bar', 'bar')");
      sql("insert into sections(id, name, print_group_id) values (11, 'Supe', 11), (12, 'Bauturi', 12), (13, 'Ciorbe', 11)");
      sql("insert into products(code, name, price, section_id) values (701, 'Ciorba', 12, 11), (702, 'Apa', 5, 12), (703, 'Supa', 9, 13)");
      sql("insert into clients(id, name, phones) values (70, 'Ana Pop', '0711,0722')");
   }

   static HttpResponse<String> call(final String service, final String password, final String method, final String params) throws Exception {
      // The Basic scheme sends user:password in Base64; the user is fixed and each test picks the
      // password.
      final String auth=Base64.getEncoder().encodeToString(("tableta:"+password).getBytes());
      return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:"+service))
         .header("Authorization", "Basic "+auth)
         .POST(HttpRequest.BodyPublishers.ofString("{\"id\":1,\"method\":\""+method+"\",\"params\":["+params+"]}")).build(),
         HttpResponse.BodyHandlers.ofString());
   }

   static String sale(final String code, final int section, final double quantity) {
      // Every line carries the note fara sare, original price 12 and reduced price 10, and the
      // reduced price is the one the receipts below use.
      return "{\"id\":1,\"id_produs\":{\"cod_extern\":\""+code+"\",\"id_categorie\":{\"id_sectie\":{\"id\":"+section+"}}},"
             +"\"mod_preparare\":\"fara sare\",\"pret_original\":12,\"pret_redus\":10,\"quantity\":"+quantity+"}";
   }

   @Test
   void printsTheBillWithTheClientAndPayments() throws Exception {
      // 2 x 10 = 20 uses the reduced price, and client 70's two phones print joined by a comma.
      final HttpResponse<String> r=call("18090/print", "secret", "printNota", ORDER+",\"ana\",\"\",["+sale("701", 11, 2)+"],false,1,{\"id\":70},"
                                        +"[{\"mod_plata\":\"Cash\",\"suma\":20}],\"tab\"");
      assertEquals("{\"id\":1,\"result\":true}", r.body());
      assertTrue(printed("default").contains("Ospatar: Casier\nAna Pop\n0711, 0722\nCiorba (fara sare)  2 x 10.00 = 20.00\nTOTAL 20.00\nCash: 20.00"));
   }

   @Test
   void printsOneKitchenTicketAPrintGroupAndCutsOnce() throws Exception {
      final HttpResponse<String> r=call("18090/print", "secret", "printBonMarcaj", ORDER+",\"ana\",\"\",["+sale("701", 11, 1)+","
                                        +sale("702", 12, 3)+","+sale("703", 13, 2)+"],\"ref\"");
      assertEquals("{\"id\":1,\"result\":true}", r.body());
      final String kitchen=printed("bucatarie"), bar=printed("bar");
      // The kitchen ticket lists the lines of sections 11 and 13, and the bar ticket those of
      // section 12.
      assertTrue(kitchen.startsWith("BON MARCAJ Bucatarie\nComanda 70 ospatar 1 ") && kitchen.contains("1 x Ciorba (fara sare)\n2 x Supa (fara sare)\n"));
      assertTrue(bar.startsWith("BON MARCAJ Bar\n") && bar.contains("3 x Apa (fara sare)\n"));
      // The -1 limit keeps a trailing empty piece, so pieces minus one counts every CUT_PAPER:
      // exactly one across both tickets.
      assertEquals(1, (kitchen+bar).split(RestLogic.CUT_PAPER, -1).length-1);
   }

   @Test
   void printsTheFiscalReceiptLeavingOutUnknownPaymentModes() throws Exception {
      // 3 x 5 = 15; Cash and CARD print as Numerar and Card, and the unknown Bitcoin mode is left
      // out.
      final HttpResponse<String> r=call("18091/casa", "secret", "printBonFiscal", "[{\"idProduct\":"+value("select id from products where code=702")
                                        +",\"price\":5,\"quantity\":3}],[{\"payMode\":\"Cash\",\"sumAmount\":10},{\"payMode\":\"CARD\",\"sumAmount\":5},"
                                        +"{\"payMode\":\"Bitcoin\",\"sumAmount\":1}],null,\"tab\",\"\",\"\",0,\"\",\"\"");
      assertEquals("{\"id\":1,\"result\":\"\"}", r.body());
      final String receipt=printed("fiscal");
      assertTrue(receipt.contains("Apa  3 x 5.00 = 15.00\nTOTAL 15.00\nNumerar: 10.00\nCard: 5.00\n"));
      assertFalse(receipt.contains("Bitcoin"));
   }

   @Test
   void refusesACallWithoutTheRightCredentials() throws Exception {
      // A wrong password is refused with status 401.
      assertEquals(401, call("18091/casa", "wrong", "printBonFiscal", "[],[],[],\"\",\"\",\"\",0,\"\",\"\"").statusCode());
   }
}
