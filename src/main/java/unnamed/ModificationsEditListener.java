/*
 * When a row is selected, hands that row, cast to Modification, to the panel's editor. Value
 * changes in the table are ignored.
 */
package unnamed;

import ro.atreides.restaurant.gui.ModificationsPanel;

public final class ModificationsEditListener
implements RowListener{

public ModificationsEditListener(final ModificationsPanel panel) {
   super();
   this.panel=panel;
}

   @Override
   public final void rowSelected(final Object obj) {
      final Modification pm=(Modification)obj;
      ModificationsPanel.getEditor(panel).edit(pm);
   }

   @Override
   public final void valueChanged(final Object oldValue, final Object newValue, int col) {
   }

   private ModificationsPanel panel;

}
