/*
 * Copies the keypad's typed amount into one voucher type's field and into the panel's resultMap,
 * then recomputes the panel total and clears the keypad.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Validators;

final class ItemAmountListener
implements ActionListener {
   
   ItemAmountListener(final SplitPaymentPanel p,final VoucherType type,final JTextField f) {
      panel=p;
      item=type;
      field=f;
   }
   
   @Override
   public final void actionPerformed(final ActionEvent ae) {
      final String t=panel.kp.valueS;
      // Keypad text that is not a valid double, a null type, or a type with a null value leaves
      // the field, the map and the keypad untouched.
      if(!Validators.correctDouble(t) || item==null || item.getValue()==null)
         return;
      field.setText(t);
      // The map gets the keypad's numeric value rounded to two decimals, while the field shows the
      // raw typed text.
      panel.resultMap.put(item, Rounding.round(panel.kp.value,2));
      panel.updateTotal();
      panel.kp.clear();
   }
   
   
   private SplitPaymentPanel panel;
   private VoucherType item;
   private JTextField field;
   
}
