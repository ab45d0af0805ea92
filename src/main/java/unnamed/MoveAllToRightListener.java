/*
 * Moves every sale line from the dialog's left table model into the right one, one line at a time.
 * Both models fire a data change after each move, so both tables stay in step.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class MoveAllToRightListener implements ActionListener {
   
   MoveAllToRightListener(final SalesTransferDialog d) {
      owner=d;
   }
   
   @Override
   public final void actionPerformed(final ActionEvent ae) {
      Vector data;
      RowTableModel tm=owner.tmHash.get(owner.leftTable);
      // The loop re-reads the left model's data on every pass and stops when it is empty. Each
      // pass takes the first line, so left-side lines a, b are appended on the right as a, b.
      while((data=tm.data).size()>0) {
         final SaleLine sale = (SaleLine)data.get(0);
         final RowTableModel tmTo=owner.tmHash.get(owner.rightTable);
         tmTo.data.add(sale);
         tmTo.fireTableDataChanged();
         tm=owner.tmHash.get(owner.leftTable);
         tm.data.remove(sale);
         tm.fireTableDataChanged();
      }
   }
   
   private SalesTransferDialog owner;
}
