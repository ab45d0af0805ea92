/*
 * Moves every sale line from the dialog's right table model into the left one, one line at a time.
 * Both models fire a data change after each move, so both tables stay in step.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class MoveAllToLeftListener implements ActionListener {
   
   MoveAllToLeftListener(final SalesTransferDialog d) {
      owner=d;
   }
   
   @Override
   public final void actionPerformed(final ActionEvent ae) {
      Vector data;
      RowTableModel tm=owner.tmHash.get(owner.rightTable);
      // The loop re-reads the right model's data on every pass and stops when it is empty. Each
      // pass takes the first line, so right-side lines a, b are appended on the left as a, b.
      while((data=tm.data).size()>0) {
         final SaleLine sale = (SaleLine)data.get(0);
         final RowTableModel tmTo=owner.tmHash.get(owner.leftTable);
         tmTo.data.add(sale);
         tmTo.fireTableDataChanged();
         tm=owner.tmHash.get(owner.rightTable);
         tm.data.remove(sale);
         tm.fireTableDataChanged();
      }
   }
   
   private SalesTransferDialog owner;
}
