/*
 * Drives the ValidatorController singleton against clients seeded in the database and the POS
 * server that PosConnectStandIn starts. setUp registers a listener for each code from 703 to 709
 * that records code and value as one string in events. Tests can then check what the kiosk
 * reported as well as account_transactions sums and printed receipts. scan raises event 701 with a
 * card number through RestLogic's event source, and insert appends a line to validator.port for
 * the controller to read. Because the controller is shared, several tests put back the flags and
 * settings they change.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.atreides.restaurant.logic.RestLogic;
import ro.prinezo.cashkiosk.ClientBean;
import ro.prinezo.cashkiosk.PersistentAccountLoadingQueue;

/** The cash kiosk, run as its start runs it, with the bill validator's and the POS server's stand-ins. */
class KioskTest extends TestBase {
   static ValidatorController controller;
   /**
    * Listener callbacks append here while tests scan the list; a copy-on-write list allows both
    * without locking.
    */
   static final List<String> events=new CopyOnWriteArrayList<String>();

   @BeforeAll
   static void setUp() throws Exception {
      sql("insert into clients(id, name, cas_code, card) values (80, 'Dan', 'CAS80', 'K80'), (81, 'Eva', 'CAS81', 'K81')");
      PosConnectStandIn.start(8092);
      controller=ValidatorController.getInstance();
      for(int code=703;code<=709;code++) {
         final int c=code;
         controller.addObjectListener(v -> events.add(c+" "+v), c);
      }
      Thread.sleep(500);
   }

   static void scan(final String card) {
      RestLogic.getInstance().eventSource.notifyObjectListeners(701, card);
   }

   static void insert(final String event) throws Exception {
      // CREATE with APPEND makes the file on first use and keeps the lines already in it.
      Files.writeString(Path.of("validator.port"), event+"\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
   }

   static double balance(final int client) throws Exception {
      return ((Number)value("select coalesce(sum(amount), 0) from account_transactions where client_id=?", client)).doubleValue();
   }

   @Test
   void aCardLogsInAndItsNotesAreCreditedEachWithAReceipt() throws Exception {
      controller.logout();
      scan("NONE");
      assertNull(controller.getCurrentClient());
      assertTrue(events.contains("704 Cardul NONE nu apartine niciunui client"));
      scan("K80");
      assertEquals("Dan", controller.getCurrentClient().getClientName());
      // Read before the note goes in, so the check below counts exactly one more note.
      final int bills=controller.validator.state.getBillsInValidator();
      insert("50");
      // Waiting also for an empty loading queue means the load has finished before the receipt and
      // the note count are checked.
      await(() -> balance(80)==50 && controller.loadingQueue.size()==0);
      assertTrue(printed("fiscal").contains("Alimentare cont  1 x 50.00 = 50.00\nTOTAL 50.00\nNumerar: 50.00\n"));
      assertEquals(bills+1, controller.validator.state.getBillsInValidator());
      await(() -> events.stream().anyMatch(e -> e.startsWith("706") && e.contains("solduri={public=50.0}")));
      controller.logout();
      // With no client logged in, the note is not credited: the kiosk asks for the card first and
      // the balance stays 50.
      insert("10");
      await(() -> events.contains("709 null"));
      assertTrue(events.contains("704 Scanati mai intai cardul"));
      assertEquals(50, balance(80));
   }

   @Test
   void escrowHoldsTheNoteUntilTheClientIsRefreshed() throws Exception {
      // With escrow on and no auto-stack, the 20 note is reported under 703 but, even 1.5 seconds
      // later, is not credited until refreshClient.
      ValidatorController.noEscrow=false;
      ValidatorController.autoStackInEscrow=false;
      scan("K81");
      insert("20");
      await(() -> events.contains("703 bancnota 20.0"));
      Thread.sleep(1500);
      assertEquals(0, balance(81));
      controller.refreshClient();
      await(() -> balance(81)==20);
      // Put back, with the rows deleted, so client 81 starts at 0 for the other tests.
      ValidatorController.noEscrow=true;
      sql("delete from account_transactions where client_id=81");
   }

   @Test
   void logsOutAfterTheIdleSeconds() throws Exception {
      // Two idle seconds let the logout happen within the await; 30 is put back afterwards.
      controller.logoutSeconds=2;
      scan("K80");
      await(() -> controller.getCurrentClient()==null);
      controller.logoutSeconds=30;
      assertTrue(events.contains("708 1") && events.contains("707 null"));
   }

   @Test
   void keepsTheCassetteMessageForTheBackOffice() throws Exception {
      insert("cassette");
      await(() -> value("select channel from message_queue where content like '%Caseta a fost scoasa%'")!=null);
      assertEquals(0, controller.validator.state.getBillsInValidator());
   }

   @Test
   void paysByCardOnlyWhenTheTerminalApproves() throws Exception {
      scan("K81");
      // The terminal declines until approve(true); the approved 30 is then credited and printed as
      // a card payment, and an empty posTerminal gives the not-configured answer.
      assertEquals("Plata cu cardul nu a reusit", controller.handlePosPayment(30));
      PosConnectStandIn.approve(true);
      assertEquals("Plata cu cardul a reusit, contul a fost alimentat", controller.handlePosPayment(30));
      PosConnectStandIn.approve(false);
      assertEquals(30, balance(81));
      assertTrue(printed("fiscal").contains("Card: 30.00"));
      ValidatorController.properties.setProperty("posTerminal", "");
      assertEquals("Plata cu cardul nu este configurata", controller.handlePosPayment(30));
      ValidatorController.properties.setProperty("posTerminal", "T1");
      sql("delete from account_transactions where client_id=81");
   }

   @Test
   void reportsFilterTheMovesAndRunTheBalance() throws Exception {
      sql("insert into clients(id, name) values (82, 'Ion')");
      sql("insert into account_transactions(client_id, account_id, amount, payment_type, description, created_at) values"
          +" (82, 1, 40, 'Incarcare', 'vechi', now()-interval '50 days'), (82, 1, -30, 'Cont client', 'b', now()-interval '2 days'),"
          +" (82, 1, 100, 'Incarcare', 'a', now()-interval '3 days'), (82, 1, -5, 'Corectie Valorica', 'c', now()-interval '1 day')");
      // Consum lists only the Cont client move b, Incarcari lists the loads a and c, and the
      // 50-day-old load appears in neither.
      assertEquals("b", report(ReportType.RAPORT_CONSUM));
      assertEquals("a c", report(ReportType.RAPORT_INCARCARI));
      // Worked total: the old 40 opens the report as Sold anterior, then by date a +100 gives 140,
      // b −30 gives 110 and c −5 gives 105.
      assertEquals("Sold anterior:40.0 a:140.0 b:110.0 c:105.0", controller.getTransactionReport(82, ReportType.RAPORT_CUMULAT).stream()
                   .map(r -> r.description+":"+r.runningTotal).collect(Collectors.joining(" ")));
   }

   static String report(final ReportType type) {
      return controller.getTransactionReport(82, type).stream().map(r -> r.description).collect(Collectors.joining(" "));
   }

   @Test
   void listsTheLinesOfAnOrder() throws Exception {
      sql("insert into products(id, code, name, price) values (90, 901, 'Ceai', 6)");
      sql("insert into orders(id, table_name) values (90, 'K')");
      sql("insert into sales(order_id, product_id, quantity, price) values (90, 90, 2, 5)");
      final List<OrderLine> lines=controller.getOrderLines(90);
      // Sold at 5 against a list price of 6, so the line shows price 6.00 and a discount of 1.00
      // (6 − 5).
      assertEquals("Ceai 2 x 5.00 (pret 6.00, reducere 1.00)", lines.get(0).toString());
   }

   @Test
   void aQueueLeftByAStoppedKioskIsReloaded() throws Exception {
      final File file=dir.resolve("queue.json").toFile();
      final ClientBean client=new ClientBean();
      client.setClientId(7);
      // Each queue is a new instance over the same file: the third reads the 5 put by the first
      // together with the 10 put by the second.
      new PersistentAccountLoadingQueue(file).put(client, 5);
      final PersistentAccountLoadingQueue queue=new PersistentAccountLoadingQueue(file);
      queue.put(client, 10);
      assertEquals(new Vector<Double>(List.of(5.0, 10.0)), new PersistentAccountLoadingQueue(file).get(client));
   }
}
