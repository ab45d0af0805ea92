/*
 * Saves the text of a field as a new serving order through the sales prepared statement. It then
 * commits, closes the connection and notifies the logic's listeners with event code 9, and finally
 * refreshes the serving-order panel and clears and refocuses the field. Text that Validators
 * rejects instead shows a warning over the command panel and returns without touching the
 * database.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.atreides.restaurant.gui.OrdineServirePanel;
import ro.atreides.restaurant.logic.RestLogic;
import ro.atreides.restaurant.store.cl.SalesImpl;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class ServeOrderListener implements ActionListener {
   
   public ServeOrderListener(final OrdineServirePanel panel,
                                  final JTextField f,
                                  final JPanel commandPanel) {
      servePanel=panel;
      field=f;
      this.panel = commandPanel;
   }
   
   
   @Override
   public final void actionPerformed(final ActionEvent ae) {
      final String content = field.getText();
      if(Validators.correctString(content)) {
         final RestLogic logic = RestLogic.getInstance();
         try {
            final SalesImpl impl = logic.getSalesImpl();
            impl.insertServingOrder.setString(1, content);
            impl.insertServingOrder.execute();
            logic.db.commit();
            // The connection is closed and listeners are notified only after a successful commit.
            // An SQLException is only logged, and the refresh and field reset below still run.
            logic.db.close();
            logic.notifyListeners(9);
         } catch (final SQLException e) {
            Logger.logException(logic, e);
         }
      } else {
         Dialogs.showWarning(panel,Messages.completatiOrdineaDeServire,
                      Messages.nuPotContinua);
         field.requestFocus();
         // Returning here keeps the rejected text in the field for correction, since the reset
         // below is skipped.
         return;
      }
      servePanel.refresh();
      field.setText("");
      field.requestFocus();
      
   }
   private OrdineServirePanel servePanel;

   private JTextField field;
   private JPanel panel;
   
}
