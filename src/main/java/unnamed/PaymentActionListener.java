package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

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
      if(panel.parent!=null)
         panel.parent.dispose();
   }

   private SplitPaymentPanel panel;
   private PaymentAction action;
}
