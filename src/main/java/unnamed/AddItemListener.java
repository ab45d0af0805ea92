/*
 * Adds the product whose code is typed in the panel's code field to the order of the table chosen
 * in the panel's combo box. It then refreshes the panel and clears the code field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.atreides.restaurant.gui.TablesNoPanel;

public final class AddItemListener implements ActionListener {

   
    public AddItemListener(TablesNoPanel panel) {
      this.panel=panel;
   }
   
   
   @Override
   public final void actionPerformed(final ActionEvent e) {
      final String codeOfProduct=TablesNoPanel.getCodeField(panel).getText();
      final ComboItem table=(ComboItem)TablesNoPanel.getSelectionCombo(panel).getSelectedItem();
      // A null or empty code ends the handler before anything is added, so the panel is neither
      // refreshed nor cleared.
      if(codeOfProduct==null || codeOfProduct.length()==0)
         return;
      TablesNoPanel.getLogic(panel).addProduct(codeOfProduct, 4, false, "", table.getValue());
      TablesNoPanel.refresh(panel);
      TablesNoPanel.resetCode(panel);
   }
   
   private TablesNoPanel panel;
   
}
