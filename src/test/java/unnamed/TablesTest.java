/*
 * Drives one TablesNoPanel, built once on the event thread, as a waiter would. add picks a table
 * in the combo and submits a product code, and lines reads that table's open order back from the
 * database. Each test uses its own table, so earlier orders do not mix in. Each test checks the
 * database, dialogs or the printed receipt.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.atreides.restaurant.gui.TablesNoPanel;
import ro.atreides.restaurant.logic.RestLogic;

/** The tables tab. */
class TablesTest extends TestBase {
   static TablesNoPanel panel;

   @BeforeAll
   static void setUp() throws Exception {
      // Two products share code 502, so adding that code has to ask which one.
      sql("insert into products(code, name, price, vat) values (501, 'Supa', 10, 9), (502, 'Alfa', 7, 19), (502, 'Beta', 8, 19)");
      sql("insert into voucher_types(name, value) values ('Tichet 10', 10)");
      edt(() -> panel=new TablesNoPanel());
   }

   /** Shows the table's order and adds the code typed there. */
   static void add(final String table, final String code) throws Exception {
      edt(() -> {
         final JComboBox combo=TablesNoPanel.getSelectionCombo(panel);
         for(int i=0;i<combo.getItemCount();i++)
            if(combo.getItemAt(i).toString().equals(table))
               combo.setSelectedIndex(i);
         TablesNoPanel.getCodeField(panel).setText(code);
      });
      // Queued rather than waited for, since adding may open a modal choice that the test then
      // answers.
      SwingUtilities.invokeLater(TablesNoPanel.getCodeField(panel)::postActionEvent);
   }

   static Object lines(final String table) throws Exception {
      // One string of name and quantity per sale, in sale order, for example Supa 1.000.
      return value("select string_agg(p.name||' '||s.quantity, ',' order by s.id) from sales s join orders o on o.id=s.order_id"
                   +" join products p on p.id=s.product_id where o.table_name=? and not o.closed", table);
   }

   @Test
   void addsByCodeAndAsksWhichProductWhenOneCodeNamesSeveral() throws Exception {
      // An empty code first; the await below finds only Supa, so the empty code added nothing.
      add("1", "");
      add("1", "501");
      await(() -> "Supa 1.000".equals(lines("1")));
      add("1", "502");
      click(dialog(javax.swing.JButton.class), "Beta");
      await(() -> "Supa 1.000,Beta 1.000".equals(lines("1")));
   }

   @Test
   void closingIsRefusedWhileAReceiptIsOpen() throws Exception {
      add("2", "501");
      await(() -> lines("2")!=null);
      final int order=TablesNoPanel.getCurrentOrder(panel).getId();
      // An open receipt for the order makes closing refuse. Once receipts are closed, closing
      // succeeds and records an ORDER event with the order id.
      sql("insert into receipts(order_id) values (?)", order);
      clickLater(panel, "Inchide comanda");
      answer(JOptionPane.OK_OPTION);
      assertEquals(false, value("select closed from orders where id=?", order));
      sql("update receipts set open=false");
      click(panel, "Inchide comanda");
      assertEquals(true, value("select closed from orders where id=?", order));
      assertEquals(order, value("select order_id from global_events where topic='ORDER'"));
   }

   @Test
   void transfersAPartQuantityToTheOtherTable() throws Exception {
      add("3", "501");
      await(() -> lines("3")!=null);
      sql("update sales set quantity=3");
      clickLater(panel, "Transfer");
      final Object[] choices=find(dialog(JOptionPane.class), JOptionPane.class, x -> true).getSelectionValues();
      // Every table but 3 is offered, and choices[2] is table 4.
      assertEquals("[1, 2, 4, 5, 6]", java.util.Arrays.toString(choices));
      answer(choices[2]);
      final SalesTransferDialog d=(SalesTransferDialog)dialog(javax.swing.JTable.class);
      // A right-click on the left table asks for the quantity to move.
      final Runnable rightClick=() -> d.leftTable.dispatchEvent(new MouseEvent(d.leftTable, MouseEvent.MOUSE_PRESSED, 0,
                                                                InputEvent.BUTTON3_MASK, 5, 5, 1, false, MouseEvent.BUTTON3));
      // Neither x nor 0 moves anything: the left still holds Supa x 3 and the right stays empty.
      for(final String nothing : new String[]{"x", "0"}) {
         SwingUtilities.invokeLater(rightClick);
         answer(nothing);
         edt(() -> assertEquals("[Supa x 3] []", d.tmHash.get(d.leftTable).data+" "+d.tmHash.get(d.rightTable).data));
      }
      SwingUtilities.invokeLater(rightClick);
      // Moving 1 of the 3 leaves 2 on table 3 and puts 1 on table 4.
      answer("1");
      click(d, "OK");
      await(() -> "Supa 2.000".equals(lines("3")) && "Supa 1.000".equals(lines("4")));
   }

   @Test
   void paysWithVouchersAndPrintsTheReceipt() throws Exception {
      add("5", "501");
      await(() -> lines("5")!=null);
      clickLater(panel, "Plata cu vouchere");
      final SplitPaymentPanel p=find(dialog(SplitPaymentPanel.class), SplitPaymentPanel.class, x -> true);
      click(p, "3");
      click(p, "Tichet 10");
      // 3 then Tichet 10 makes three vouchers of 10, shown as 30.0.
      assertEquals("30.0", p.totalLabel.getText());
      click(p, "CLEAR");
      assertEquals("0.0", p.totalLabel.getText());
      for(final String key : new String[]{"2", ".", "5", "Tichet 10", "VALOARE_DIN_CALCUL"})
         click(p, key);
      await(() -> printed("fiscal").contains("Supa  1 x 10.00 = 10.00\nTOTAL 10.00\nTichet 10 x 3: 30.00"));
      // Paying closes the receipt, so none is left open for the order.
      assertNull(RestLogic.getInstance().findOpenReceipt(TablesNoPanel.getCurrentOrder(panel)));
   }
}
