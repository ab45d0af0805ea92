/*
 * Dialog for moving sale lines between the orders of two restaurant tables. Two JTables list each
 * order's sales. Mouse presses and the ">>" and "<<" buttons move lines between the two models,
 * and OK passes both final lists to the logic's transfer. The listeners reach the tables, their
 * models (through tmHash) and both sides through package-private fields.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.atreides.restaurant.logic.RestLogic;
import ro.atreides.utils.Order;

public final class SalesTransferDialog extends BaseDialog {
   
   public SalesTransferDialog(final RestLogic l, final RestaurantTable leftSide, final RestaurantTable rightSide) {
      super("Transfer "+leftSide+" -> "+rightSide);
      logic=l;
      left=leftSide;
      right=rightSide;
      setLayout(new GridBagLayout());
      final GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(2,2,2,2);
      c.weightx = 1;
      c.weighty= 1;
      c.gridheight=1;
      c.gridwidth=1;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx=0;
      c.gridy=0;
      // Each table is given the opposite side, which its mouse listener compares with right to
      // pick a destination. The left table gets right, so a press there moves the line to the
      // right table, and the right table gets left, so lines go back left.
      leftTable = createTable(right);
      add(new JScrollPane(leftTable),c);
      c.gridx++;
      rightTable = createTable(left);
      add(new JScrollPane(rightTable),c);
      c.gridy++;
      c.gridx=0;
      allToRight.addActionListener(new MoveAllToRightListener(this));
      add(allToRight,c);
      c.gridx++;
      allToLeft.addActionListener(new MoveAllToLeftListener(this));
      add(allToLeft,c);
      c.gridy++;
      c.gridx=0;
      c.gridwidth=2;
      final JButton ok = new JButton("OK");
      ok.addActionListener(new TransferConfirmListener(this,this));
      ok.setForeground(Color.RED);
      add(ok, c);
      // init has to run after both createTable calls, because it finds each table's model in
      // tmHash by leftTable and rightTable.
      init();
      pack();
      position(2.0, 2.0);
      setVisible(true);
   }
   
   private void init() {
      final Order leftOrd=logic.getOrder(left);
      // The left table is filled with the sales of the left side's order, and the right table with
      // those of the right side's order.
      final Vector vect=logic.getSales(leftOrd.getId(),false,-1,new SalesFilter());
      System.out.println("Left sales : "+vect);
      tmHash.get(leftTable).setData(vect);
      final Order rightOrd=logic.getOrder(right);
      final Vector vect2=logic.getSales(rightOrd.getId(),false,-1,new SalesFilter());
      System.out.println("Right sales : "+vect2);
      tmHash.get(rightTable).setData(vect2);
   }
   
   private JTable createTable(final RestaurantTable side) {
      final RowTableModel tm = new RowTableModel(new String[]{Messages.produs,Messages.cantitate},
                                       new Class[]{String.class,String.class}, new SalesTableModel());
      final JTable table = new JTable(tm);
      tmHash.put(table, tm);
      table.addMouseListener(new TransferMouseListener(this,table,side));
      GuiUtils.setupTable(table, Settings.getInstance().tableFontSize);
      return table;
   }
   
   RestLogic logic;
   RestaurantTable left,right;
   /**
    * Maps each JTable to its RowTableModel. createTable fills it, and the move listeners, the
    * mouse listener and the confirm listener read it.
    */
   Hashtable<JTable,RowTableModel> tmHash = new Hashtable<>();
   JTable leftTable;
   JTable rightTable;
   private JButton allToLeft=new JButton("<<");
   private JButton allToRight= new JButton(">>");
   
   
}
