/*
 * The combo holds one entry per comma-separated name in Settings.tables. The selected entry
 * decides which order RestLogic returns, and the sales table lists that order's sales, reloading
 * when the selection changes. Product codes reach AddItemListener through Enter or the Adauga
 * button, and closing goes to CloseOrderListener. Transfer offers every other table to
 * SalesTransferDialog. A voucher payment builds one payment line per voucher type with a positive
 * count, prints the receipt, commits, and rolls back on an SQLException.
 */
package ro.atreides.restaurant.gui;

import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ro.atreides.restaurant.logic.RestLogic;
import ro.atreides.utils.Order;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AddItemListener;
import unnamed.CloseOrderListener;
import unnamed.ComboItem;
import unnamed.DataRepository;
import unnamed.Dialogs;
import unnamed.Formats;
import unnamed.GuiUtils;
import unnamed.Messages;
import unnamed.Numbers;
import unnamed.PaymentAction;
import unnamed.PaymentLine;
import unnamed.ReceiptInfo;
import unnamed.RestaurantTable;
import unnamed.Rounding;
import unnamed.RowTable;
import unnamed.SalesFilter;
import unnamed.SalesTransferDialog;
import unnamed.Settings;
import unnamed.SplitPaymentPanel;
import unnamed.VoucherType;

/** The tables tab: the chosen table's open order, adding products by code, closing, transfers and voucher payments. */
public final class TablesNoPanel extends JPanel {

   public TablesNoPanel() {
      super(new BorderLayout());
      // Names are trimmed, so "1, 2" gives items "1" and "2". Each name is both the item's label
      // and the RestaurantTable argument.
      for(final String t : Settings.getInstance().tables.split(","))
         combo.addItem(new ComboItem(t.trim(), new RestaurantTable(t.trim())));
      // The supplier looks up the selected table's order on every call, so the list follows the
      // combo.
      sales=new RowTable(new String[]{Messages.produs}, RowTable.TO_STRING,
                         () -> logic.getSales(getCurrentOrder(this).getId(), false, -1, new SalesFilter()));
      combo.addActionListener(e -> refresh(this));
      final AddItemListener add=new AddItemListener(this);
      code.addActionListener(add);
      final JPanel top=new JPanel();
      top.add(new JLabel("Masa"));
      top.add(combo);
      top.add(new JLabel("Cod produs"));
      top.add(code);
      top.add(button("Adauga", add));
      final JPanel bottom=new JPanel();
      bottom.add(button("Inchide comanda", new CloseOrderListener(this, this)));
      bottom.add(button("Transfer", e -> transfer()));
      bottom.add(button("Plata cu vouchere", e -> payWithVouchers()));
      add(top, BorderLayout.NORTH);
      add(new JScrollPane(sales));
      add(bottom, BorderLayout.SOUTH);
      setName("Mese");
   }

   public static JTextField getCodeField(final TablesNoPanel panel) {
      return panel.code;
   }

   public static JComboBox getSelectionCombo(final TablesNoPanel panel) {
      return panel.combo;
   }

   public static RestLogic getLogic(final TablesNoPanel panel) {
      return panel.logic;
   }

   /**
    * This depends on the combo having a selected item, which table() casts to ComboItem.
    */
   public static Order getCurrentOrder(final TablesNoPanel panel) {
      return panel.logic.getOrder(panel.table());
   }

   public static void refresh(final TablesNoPanel panel) {
      panel.sales.refresh();
   }

   public static void resetCode(final TablesNoPanel panel) {
      panel.code.setText("");
      panel.code.requestFocusInWindow();
   }

   private RestaurantTable table() {
      return (RestaurantTable)((ComboItem)combo.getSelectedItem()).getValue();
   }

   private static JButton button(final String label, final java.awt.event.ActionListener l) {
      final JButton b=new JButton(label);
      b.addActionListener(l);
      return b;
   }

   private void transfer() {
      final Vector<Object> tables=new Vector<Object>();
      // The selected index is skipped so that a table is never offered as its own target.
      for(int i=0;i<combo.getItemCount();i++)
         if(i!=combo.getSelectedIndex())
            tables.add(combo.getItemAt(i));
      final Object other=JOptionPane.showInputDialog(this, "Masa catre care transferam", "Transfer", JOptionPane.QUESTION_MESSAGE, null, tables.toArray(), null);
      // showInputDialog returns null on cancel, which leaves everything unchanged.
      if(other!=null) {
         new SalesTransferDialog(logic, table(), (RestaurantTable)((ComboItem)other).getValue());
         refresh(this);
      }
   }

   /** Asks how many vouchers of each type pay the order, then prints its fiscal receipt with one payment a type used. */
   private void payWithVouchers() {
      try {
         final Order order=getCurrentOrder(this);
         final SplitPaymentPanel p=new SplitPaymentPanel(DataRepository.getInstance().getVoucherTypes(), null);
         // The dialog is modal, so setVisible blocks and the code below runs only after it closes.
         p.parent=new JDialog(GuiUtils.mainFrame, "Plata cu vouchere", true);
         p.parent.add(p);
         p.parent.pack();
         p.parent.setLocationRelativeTo(this);
         p.parent.setVisible(true);
         // Only CANCEL stops here. Any other outcome pays with the counts in resultMap.
         if(p.outcome==PaymentAction.CANCEL)
            return;
         final Vector<PaymentLine> payments=new Vector<PaymentLine>();
         for(final Map.Entry<VoucherType,Double> e : p.resultMap.entrySet()) {
            // Entries that Numbers.isPositive rejects, such as a count of 0, get no payment line.
            if(!Numbers.isPositive(e.getValue()))
               continue;
            // The sum is the count times the voucher's value, each rounded to 2 decimals. For
            // example, 3 vouchers worth 12.50 give 37.50.
            final double sum=Rounding.round(e.getValue()*Rounding.round(e.getKey().getValue(), 2), 2);
            final PaymentLine line=new PaymentLine(e.getKey().id, sum, e.getKey().name, "", "", 0, sum);
            // The label is the type's name, " x " and the formatted count.
            line.label=e.getKey().name+" x "+Formats.formatQuantity(e.getValue());
            payments.add(line);
         }
         final ReceiptInfo info=new ReceiptInfo();
         info.orderId=order.getId();
         // The receipt covers all the order's sales, fetched with the same arguments the sales
         // table uses.
         logic.printReceipt(logic.getSales(order.getId(), false, -1, new SalesFilter()), payments, "", new Vector<String>(), "", "", info, "", "");
         // The commit happens only after printReceipt returns. An SQLException from any earlier
         // step rolls back and shows a warning.
         logic.db.commit();
      } catch (final SQLException e) {
         Logger.logException(this, e);
         logic.db.rollback();
         Dialogs.showWarning(this, Messages.operatieEsuata, Messages.atentie);
      }
   }

   private final RestLogic logic=RestLogic.getInstance();
   private final JComboBox combo=new JComboBox();
   private final JTextField code=new JTextField(8);
   private final RowTable sales;
}
