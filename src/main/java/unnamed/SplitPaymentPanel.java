/*
 * Panel for splitting a payment across voucher types. Each type gets a button and a read-only red
 * field, and one shared keypad supplies the amount that a type's button copies into its field and
 * into resultMap. updateTotal sums, over the fields holding a valid number, the count times the
 * type's value, and stores it in total and the label. Action buttons bound to
 * PaymentActionListener follow, and outcome starts as CANCEL.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

import ro.prinezo.utils.noarch.Validators;

public final class SplitPaymentPanel extends JPanel {

   /**
    * Builds the panel for the given items. If initialData is not null, it holds
    * a starting count for each item and is copied into resultMap.
    * @param list
    */
   public SplitPaymentPanel(final List<VoucherType> list,
                            final Map<VoucherType,Double> initialData){
      this(list,initialData,new PaymentAction [] {PaymentAction.VALOARE_DIN_CALCUL,
                                               PaymentAction.TIPARESTE_VOUCHER,
                                               PaymentAction.SUMA_MANUALA,
                                               PaymentAction.CLEAR
                                              });
   }

   /**
    * Builds the whole layout from the voucher types and the action set. The public constructor
    * always passes the same four actions.
    */
   private SplitPaymentPanel(final List<VoucherType> list,
                             final Map<VoucherType,Double> initialData,
                             final PaymentAction [] actions){
      setLayout(new MigLayout("", "", ""));
      allValues=list;
      if(initialData!=null) {
         // Every entry of initialData is copied into resultMap, including types missing from list.
         // Those types get no field, so they never count toward the total.
         for(final VoucherType i : initialData.keySet())
            resultMap.put(i,initialData.get(i));
      }
      boolean decimal=false;
      for(final PaymentAction action : actions) {
         if(action.allowDecimalPoint)
            decimal=true;
      }
      // decimal becomes true as soon as any action allows a decimal point, and the keypad receives
      // its negation as the second argument.
      kp=new Keypad(Settings.getInstance().fontSize,!decimal,new Insets(5,5,5,5),new Insets(5,5,5,5));
      kp.setMaximumSize(new Dimension(200,500));
      kp.setPreferredSize(new Dimension(200,500));
      final JPanel vouchersPanel=new JPanel(new MigLayout(""));
      int count=1;
      for(final VoucherType i : list) {
         Double initialValue=null;
         if(initialData!=null)
            initialValue=initialData.get(i);
         final int fontSize=Settings.getInstance().fontSize;
         final SplitPaymentPanel panel=this;
         final JPanel p=new JPanel(new MigLayout("insets 3 3 3 3","[] [grow]"));
         final JTextField field=new JTextField(3);
         field.setEditable(false);
         field.setFont(new Font(null,Font.PLAIN,fontSize));
         field.setForeground(Color.RED);
         field.setText("");
         field.setFocusable(false);
         // The field shows String.valueOf of the starting value, so 2.0 appears as "2.0".
         if(initialValue!=null)
            field.setText(String.valueOf(initialValue));
         fields.put(i,field);
         final JButton button=new JButton(i.toString());
         button.addActionListener(new ItemAmountListener(panel,i,field));
         button.setFocusable(false);
         button.setFont(new Font(null,Font.PLAIN,fontSize));
         button.setMargin(new Insets(5,5,5,5));
         p.add(button);
         p.add(field,"grow");
         p.setBorder(new EtchedBorder());
         // count++ yields the old value and the check then sees the incremented count, which is
         // never zero. Items 1 and 2 are tested with 1 and 2, so the second gets "wrap,grow",
         // giving two voucher panels per row.
         vouchersPanel.add(p,count++%2==0&&count!=0?"wrap,grow":"grow");
      }
      add(kp);
      add(vouchersPanel,"top,wrap, span 4");
      //totals
      add(new JLabel("TOTAL"));
      totalLabel=new JLabel("");
      totalLabel.setForeground(Color.RED);
      totalLabel.setFont(new Font(null,Font.PLAIN,Settings.getInstance().fontSize));
      add(totalLabel,"wrap");
      //action buttons
      count=0;
      for(final PaymentAction action : actions) {
         final JButton button=new JButton(action.name());
         button.addActionListener(new PaymentActionListener(this,action));
         button.setForeground(Color.RED);
         button.setFont(new Font(null,Font.PLAIN,Settings.getInstance().fontSize));
         add(button,count%4==0&&count!=0?"wrap,grow":"grow");
         count++;
      }
      updateTotal();
   }

   /**
    * The total is read from the fields' text, not from resultMap. Each valid field's count goes
    * through Rounding.round with 0 digits and the type's value with 2, and their product is added.
    * For example, field "3" with value 2.5 adds 7.5 to the sum.
    */
   final void updateTotal() {
      double sum=0;
      for(final VoucherType type : fields.keySet()) {
         final JTextField field=fields.get(type);
         if(Validators.correctDouble(field.getText())) {
            Double count=Double.parseDouble(field.getText());
            count=Rounding.round(count,0);
            Double value=type.getValue();
            value=Rounding.round(value,2);
            sum=Rounding.roundAmount(sum+Rounding.round(count*value,2),2);
         }
      }
      // Both the label and total receive the new sum, so callers reading total see the latest
      // recomputation.
      totalLabel.setText(String.valueOf(sum));
      total=sum;
   }

   /**
    * Holds one read-only text field per voucher type in the list. updateTotal reads it and
    * ItemAmountListener writes it.
    */
   Map<VoucherType,JTextField> fields = new Hashtable<VoucherType,JTextField>();
   /**
    * Holds the amount per voucher type: starting values first, then keypad amounts rounded to two
    * decimals.
    */
   public Map<VoucherType,Double> resultMap=new Hashtable<VoucherType,Double>();
   public double total=0;
   JLabel totalLabel;
   public JDialog parent;
   public String details;
   List<VoucherType> allValues;
   public PaymentAction outcome=PaymentAction.CANCEL;
   /**
    * The shared keypad whose valueS and value each ItemAmountListener reads and then clears.
    */
   public Keypad kp;

}
