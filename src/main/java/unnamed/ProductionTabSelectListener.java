/*
 * Callback that, when executed, switches the production panel's tabs to its edit panel.
 */
package unnamed;

import ro.atreides.restaurant.gui.ProductiePanel;

public final class ProductionTabSelectListener
implements Callback {

public ProductionTabSelectListener(final ProductiePanel panel) {
   super();
   this.panel=panel;
}

   @Override
   public final void execute() {
      ProductiePanel.getTabs(panel).setSelectedComponent(ProductiePanel.getEditPanel(panel));
   }

   private ProductiePanel panel;
}
