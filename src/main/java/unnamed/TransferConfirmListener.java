/*
 * When OK is pressed, asks the dialog's logic to transfer sales between the left and right sides
 * using the current contents of both table models. It shows a warning if the transfer returns
 * false and disposes the dialog in either case.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransferConfirmListener
implements ActionListener {
   
   TransferConfirmListener(final SalesTransferDialog d,final Component cr) {
      dialog=d;
      parent=cr;
   }
   
   @Override
   public final void actionPerformed(final ActionEvent ae) {
      if(!dialog.logic.transferSales(dialog.left,
                              dialog.right,
                              dialog.tmHash.get(dialog.leftTable).data,
                              dialog.tmHash.get(dialog.rightTable).data))
         Dialogs.showWarning(parent,Messages.operatieEsuata, Messages.atentie);
      dialog.dispose();
   }
   
   private SalesTransferDialog dialog;
   private Component parent;
   
}
