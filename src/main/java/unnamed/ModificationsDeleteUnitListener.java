/*
 * When a row is selected and the user confirms, deletes that measure unit through the unit manager
 * and refreshes the panel's units table. Value changes are ignored.
 */
package unnamed;

import java.awt.Component;

import ro.atreides.restaurant.gui.ModificationsPanel;

public final class ModificationsDeleteUnitListener
implements RowListener {

public ModificationsDeleteUnitListener(final ModificationsPanel panel) {
   super();
   this.panel=panel;
}

   @Override
   public final void rowSelected(final Object obj) {
      if(Dialogs.confirm((Component)GuiUtils.mainFrame,
                         Messages.unitateMasuraStergem, Messages.confirmare)) {
         // The row object must be a MeasureUnit for this cast to succeed.
         UnitManager.getInstance().delete((MeasureUnit)obj);
         ModificationsPanel.getUnitsTable(panel).refresh();
      }
   }

   @Override
   public final void valueChanged(final Object oldValue, final Object newValue, final int c) {
   }

   private ModificationsPanel panel;

}
