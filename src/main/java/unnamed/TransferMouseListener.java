/*
 * Moves a sale line from one transfer table to the other when the mouse is pressed. A plain press
 * moves the whole line. A right or middle press first asks for a quantity and moves only that
 * much, splitting the line. Only mousePressed acts; the other mouse events do nothing.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Validators;

final class TransferMouseListener
implements MouseListener {
   
   TransferMouseListener(final SalesTransferDialog d,final JTable t,final RestaurantTable s) {
      owner=d;
      table=t;
      side=s;
   }
   
   @Override
   public final void mouseClicked(final MouseEvent e) {
   }
   
   @Override
   public final void mouseEntered(final MouseEvent e) {
   }
   
   @Override
   public final void mouseExited(final MouseEvent e) {
   }
   
   @Override
   public final void mousePressed(final MouseEvent e) {
      final int row = ((JTable)e.getSource()).rowAtPoint(e.getPoint());
      final Vector data = owner.tmHash.get(table).data;
      // rowAtPoint gives -1 when the press is outside every row, and nothing moves then.
      if(row==-1)
         return;
      final SaleLine sale = (SaleLine)data.elementAt(row);
      //right or middle button asks for the quantity to move
      Double qty=null;
      final int mods = e.getModifiers();
      // Only button 3 or button 2 masks trigger the prompt. Any other press leaves qty null and
      // moves the whole line.
      if((mods & InputEvent.BUTTON3_MASK) > 0 || (mods & InputEvent.BUTTON2_MASK) >0) {
         final String s = JOptionPane.showInputDialog(GuiUtils.mainFrame,"Cantitatea",Formats.formatQuantity(sale.quantity));
         if(Validators.correctDouble(s))
            qty=Numbers.parseDouble(s);
         // Text that Validators rejects, or a quantity that is not positive, ends handling without
         // moving anything.
         if(qty==null || !Numbers.isPositive(qty))
            return;
      }
      // The destination depends on this listener's side: a side equal to the dialog's right goes
      // to rightTable, and anything else goes to leftTable.
      final JTable opTable = (side.equals(owner.right))?owner.rightTable:owner.leftTable;
      if(qty==null) {
         final RowTableModel tmTo = owner.tmHash.get(opTable);
         tmTo.data.add(sale);
         tmTo.fireTableDataChanged();
         final RowTableModel tm = owner.tmHash.get(table);
         tm.data.remove(sale);
         tm.fireTableDataChanged();
      } else {
         // The moved quantity is capped at the line's quantity. Asking 5 of a line holding 3 moves
         // a copy with 3 and removes the original, while asking 1 moves a copy with 1 and leaves 2
         // in the source.
         final double d = Math.min(qty, sale.quantity);
         // A copy is moved, so the moved part and the part left behind are separate objects with
         // their own quantities.
         final SaleLine added = sale.copy();
         added.quantity=d;
         final RowTableModel tmTo = owner.tmHash.get(opTable);
         tmTo.data.add(added);
         tmTo.fireTableDataChanged();
         final RowTableModel tm = owner.tmHash.get(table);
         //whenever there are more quantities in initial order
         //or there is something left, just update initial order
         final double diff = sale.quantity-d;
         if(Numbers.isPositive(diff)) {
            sale.quantity=diff;
         } else {
            tm.data.remove(sale);
         }
         tm.fireTableDataChanged();
      }
   }
   
   @Override
   public final void mouseReleased(final MouseEvent e) {
   }
   private JTable table;
   private RestaurantTable side;
   
   private SalesTransferDialog owner;
}
