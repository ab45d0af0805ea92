/*
 * Closes the panel's current order only when the logic finds no open receipt for it. Otherwise it
 * shows a warning over the given component and leaves the order as it is.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.atreides.restaurant.gui.TablesNoPanel;

public final class CloseOrderListener
implements ActionListener {
   
   public CloseOrderListener(final TablesNoPanel panel,final Component c) {
      this.panel=panel;
      comp=c;
   }
   
   
   @Override
   public final void actionPerformed(final ActionEvent e) {
      // The open-receipt check has to run before closeOrder. When it finds a receipt, the handler
      // returns at once, so the refresh and the code reset are skipped as well.
      if(TablesNoPanel.getLogic(panel).findOpenReceipt(TablesNoPanel.getCurrentOrder(panel))!=null){
         Dialogs.showWarning(comp,"Inchideti bonurile deschise la aceasta comanda", Messages.nuPotContinua);
         return;
      }
      TablesNoPanel.getLogic(panel).closeOrder(TablesNoPanel.getCurrentOrder(panel));
      TablesNoPanel.refresh(panel);
      TablesNoPanel.resetCode(panel);
   }
   
   private TablesNoPanel panel;
   private Component comp;
   
}
