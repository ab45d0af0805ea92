/*
 * When a row is selected, loads that ProductionEntry into the panel's edit panel and switches the
 * panel's tabs to show it. Value changes are ignored.
 */
package unnamed;

import ro.atreides.restaurant.gui.ProductiePanel;

public final class ProductionSelectListener
implements RowListener {

public ProductionSelectListener(final ProductiePanel productiePanel) {
   super();
   panel=productiePanel;
}

   @Override
   public final void rowSelected(final Object obj) {
       // The entry is loaded before the tab switch, so the edit panel already holds it when it is
       // shown.
       ProductiePanel.getEditPanel(panel).edit((ProductionEntry) obj);
      ProductiePanel.getTabs(panel).setSelectedComponent(ProductiePanel.getEditPanel(panel));
   }

   @Override
   public final void valueChanged(final Object oldValue, final Object newValue, final int col) {
   }

   private ProductiePanel panel;

}
