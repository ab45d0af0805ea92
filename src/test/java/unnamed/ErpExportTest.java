/*
 * Tests the export of closed orders through SalesExportThread and StoreExportConfig to the HTTP
 * server that ErpStandIn starts. config writes the store's JSON settings with a given set of
 * aliases and reads them back through Restaurant.readConfigs. The first test checks each order's
 * erp_status and when global_event_settlements gets its last mark. The second checks how
 * buildBatches groups order lines.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.atreides.restaurant.logic.RestLogic;
import ro.atreides.utils.Order;
import ro.atreides.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportBatch;

/** Settled orders exported to the ERP's stand-in, and their status stored. */
class ErpExportTest extends TestBase {
   /**
    * A format template: %s is either empty or a useHeadersFrom entry naming the token call, and
    * headersRewriteRules sends the X-session header as X-CSRF-Token.
    */
   static final String CHAIN="{\"callChain\": [{\"name\": \"token\", \"method\": \"GET\", \"url\": \"http://localhost:18093/#{store}/token\"},"
      +" {\"name\": \"sales\", \"url\": \"http://localhost:18093/#{store}/sales\", %s \"headersRewriteRules\": {\"X-session\": \"X-CSRF-Token\"}}]}";

   @BeforeAll
   static void setUp() throws Exception {
      ErpStandIn.start(18093);
      sql("insert into print_groups(id, name, printer) values (21, 'Bar', 'bar')");
      sql("insert into sections(id, name, print_group_id) values (21, 'Bar', 21)");
      // Vin is the one product in bar section 21 and the one at VAT 19; order 22 holds only Paine
      // priced 0, which gives it a zero total.
      sql("insert into products(id, code, name, price, vat, section_id) values (21, 211, 'Vin', 20, 19, 21), (22, 212, 'Paine', 0, 9, null), (23, 213, 'Apa', 4, 9, null)");
      sql("insert into orders(id, table_name) values (21, 'E'), (22, 'E'), (23, 'E')");
      sql("insert into sales(order_id, product_id, quantity, price) values (21, 21, 1, 20), (21, 23, 2, 4), (22, 22, 1, 0), (23, 23, 1, 4)");
   }

   static StoreExportConfig config(final String aliases) throws Exception {
      final File file=dir.resolve("erp.json").toFile();
      // Section 21 maps to R9-BAR; pos1 accepts VAT 9 and 19, pos2 only 9.
      Files.writeString(file.toPath(), "{\"store\": \"R9\", \"erpStoreCodePerSection\": {\"21\": \"R9-BAR\"},"
                        +" \"possibleVatValuesPerAlias\": {\"pos1\": [9, 19], \"pos2\": [9]}, \"exportSalesUrlsPerAlias\": {"+aliases+"}}");
      return new StoreExportConfig(Restaurant.readConfigs(file));
   }

   static void close(final int order) {
      final Order o=new Order();
      o.id=order;
      RestLogic.getInstance().closeOrder(o);
   }

   @Test
   void exportsClosedOrdersAndKeepsTheLastSettlementWhileAnAliasFails() throws Exception {
      close(21);
      close(22);
      // pos2 gets the chain without useHeadersFrom; the null last checked below shows that this
      // run does not settle.
      final SalesExportThread failing=new SalesExportThread(config("\"pos1\": "+String.format(CHAIN, "\"useHeadersFrom\": \"token\",")
                                                                   +", \"pos2\": "+String.format(CHAIN, "")));
      failing.start();
      failing.interrupt();
      await(() -> value("select erp_status from orders where id=22")!=null);
      assertEquals("OK", value("select erp_status from orders where id=21"));
      assertEquals("Comanda fara valoare (total 0.0)", value("select erp_status from orders where id=22"));
      // The sleep lets the run go on, so the null check below is not made too early to mean
      // anything.
      Thread.sleep(1000);
      assertNull(value("select last from global_event_settlements"));
      close(23);
      final SalesExportThread exporting=new SalesExportThread(config("\"pos1\": "+String.format(CHAIN, "\"useHeadersFrom\": \"token\",")));
      exporting.start();
      exporting.interrupt();
      await(() -> value("select last from global_event_settlements")!=null);
      // Once every alias exports, last is set to the newest global event's create_at.
      assertEquals(value("select max(create_at) from global_events"), value("select last from global_event_settlements"));
   }

   @Test
   void groupsLinesByErpStoreCodeKeepingTheAliasVatRates() throws Exception {
      final StoreExportConfig c=config("");
      // With pos2 and VAT 9 only, Vin's line in order 21 is left out, so no R9-BAR batch appears
      // and both orders fall under R9.
      final Map<String,ErpSapByRpssExportBatch> batches=c.buildBatches("pos2", List.of(21, 23), "R9", List.of(9));
      assertEquals("[R9]", batches.keySet().toString());
      assertEquals("[21, 23]", batches.get("R9").getOrders().stream().map(o -> o.get("deverorderid")).toList().toString());
      assertEquals("[R9-BAR, R9]", c.buildBatches("pos1", List.of(21), "R9", List.of(9, 19)).keySet().toString());
      assertThrows(OrderIdNotFoundException.class, () -> c.buildBatches("pos1", List.of(999), "R9", List.of(9)));
   }
}
