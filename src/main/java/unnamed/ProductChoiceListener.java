/*
 * Marks the dialog's choice as this button's product and closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProductChoiceListener implements ActionListener {

   ProductChoiceListener(final ProductChoiceDialog d, final ProductChoice c) {
      dialog=d;
      choice=c;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // The choice is set before dispose, so it is already in place once the dialog closes.
      dialog.p=choice;
      dialog.dispose();
   }

   private ProductChoiceDialog dialog;
   private ProductChoice choice;
}
