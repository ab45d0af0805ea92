/*
 * Handles a button of the split payment panel. CLEAR empties every voucher field, the result map
 * and the keypad, then recomputes the total. Any other action is recorded as the outcome, each
 * numeric field is put into resultMap, and the panel's window is closed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Validators;

final class PaymentActionListener implements ActionListener {

   PaymentActionListener(final SplitPaymentPanel p, final PaymentAction a) {
      panel=p;
      action=a;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      if(action==PaymentAction.CLEAR) {
         for(final JTextField f : panel.fields.values())
            f.setText("");
         panel.resultMap.clear();
         panel.kp.clear();
         panel.updateTotal();
         return;
      }
      panel.outcome=action;
      // the counts that pay are the ones the TOTAL shows: each field's number, rounded as updateTotal rounds it
      for(final Map.Entry<VoucherType,JTextField> f : panel.fields.entrySet())
         if(Validators.correctDouble(f.getValue().getText()))
            panel.resultMap.put(f.getKey(), Rounding.round(Double.parseDouble(f.getValue().getText()), 0));
      // A panel without a parent window stays open.
      if(panel.parent!=null)
         panel.parent.dispose();
   }

   private SplitPaymentPanel panel;
   private PaymentAction action;
}
