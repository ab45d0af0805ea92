/*
 * When a row is selected and the user confirms, deletes that row's tag from the database through
 * the tag manager's prepared statement. It then refreshes the panel's tags table and tells stock
 * listeners that the tags changed. Value changes in the table are ignored.
 */
package unnamed;

import java.awt.Component;
import java.sql.SQLException;

import ro.atreides.restaurant.gui.ModificationsPanel;
import ro.atreides.stocks.StockLogic;
import ro.atreides.utils.tags.db.TagsImpl;
import ro.prinezo.utils.noarch.Logger;

public final class ModificationsDeleteTagListener
implements RowListener {

public ModificationsDeleteTagListener(final ModificationsPanel panel) {
   super();
   this.panel=panel;
}

   @Override
   public final void rowSelected(final Object obj) {
      if(Dialogs.confirm((Component)GuiUtils.mainFrame,
                         Messages.tagStergem, Messages.confirmare)) {
         final TagManager manager=TagManager.getInstance();
         // The selected row object must be a Tag, or this cast throws before any database work.
         final Tag tag=(Tag)obj;
         try {
            final TagsImpl impl=manager.getTagsImpl();
            impl.deleteTag.setInt(1, tag.id);
            impl.deleteTag.execute();
            // The commit runs only after execute succeeds. An SQLException is logged and rolled
            // back, and the connection is closed in both cases. The table refresh and the
            // notification below still run after a failure.
            manager.db.commit();
         } catch (final SQLException e) {
            Logger.logException(manager, e);
            manager.db.rollback();
         } finally {
            manager.db.close();
         }
         ModificationsPanel.getTagsTable(panel).refresh();
         StockLogic.getInstance().notifyListeners(StockEvents.TAGS_CHANGED);
      }
   }

   @Override
   public final void valueChanged(final Object oldValue, final Object newValue, final int c) {
   }

   private ModificationsPanel panel;

}
