/*
 * Shows a dialog with one bold button per ProductChoice, placed five to a row in a grid. Each
 * button carries a ProductChoiceListener bound to this dialog and its own choice. The dialog is
 * packed, positioned and made visible inside the constructor.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class ProductChoiceDialog extends BaseDialog {
   
   public ProductChoiceDialog(final Vector buttons){
      super("Alegeti produsul");
      setLayout(new GridBagLayout());
      final GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(5,5,5,5);
      c.gridheight=1;
      c.gridwidth=1;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx=0;
      c.gridy=0;
      c.weightx=0;
      c.weighty= 0;
      // The empty label has zero weight and receives focus after pack, so focus does not start on
      // any product button.
      final JLabel empty=new JLabel("");
      add(empty,c);
      c.weightx = 1;
      c.weighty= 1;
      //five buttons per row
      for(final ProductChoice key : (Vector<ProductChoice>)buttons){
         final JButton button = new JButton(key.name);
         button.setFont(new Font(null,Font.BOLD,Settings.getInstance().choiceFontSize));
         button.addActionListener(new ProductChoiceListener(this,key));
         add(button,c);
         c.gridx++;
         // Reaching column 5 wraps the grid to column 0 of the next row, so the sixth choice lands
         // at gridx 0, gridy 1.
         if(c.gridx==5) {
            c.gridx=0;
            c.gridy++;
         }
      }
      pack();
      empty.requestFocusInWindow();
      position(2.0, 2.0);
      setVisible(true);
   }
   
   /**
    * This constructor never assigns this field; it stays null here.
    */
   public ProductChoice p;
   
}
