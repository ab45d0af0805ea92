/*
 * A JTable whose rows come from a loader callable and are shown through a RowAdapter in a
 * RowTableModel, with every column typed Object. The constructor loads the rows once, and
 * refresh() reloads them on demand. When a load fails, it is logged and the old rows stay. A
 * settled selection hands the row object to the public listener, if one is set.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import ro.prinezo.utils.noarch.Logger;

/** A table of rows read by its loader: refresh() reads them again, a picked row goes to its RowListener. */
public final class RowTable extends JTable {

   public RowTable(final String[] names, final RowAdapter adapter, final Callable<Vector> loader) {
      final Class[] types=new Class[names.length];
      Arrays.fill(types, Object.class);
      model=new RowTableModel(names, types, adapter);
      this.loader=loader;
      setModel(model);
      GuiUtils.setupTable(this, Settings.getInstance().tableFontSize);
      // Reacts only once a selection stops changing, and skips a cleared selection, where
      // selected() is null.
      getSelectionModel().addListSelectionListener(e -> {
         if(!e.getValueIsAdjusting() && listener!=null && selected()!=null)
            listener.rowSelected(selected());
      });
      refresh();
   }

   public final void refresh() {
      try {
         // If the loader throws, setData is never reached, so the model keeps its previous rows.
         model.setData(loader.call());
      } catch (final Exception e) {
         Logger.logException(this, e);
      }
   }

   public final Object selected() {
      final int row=getSelectedRow();
      // Gives null when no row is selected or the index lies past the loaded rows.
      return row<0 || row>=model.data.size()?null:model.data.get(row);
   }

   /** Shows each row's own text. */
   public static final RowAdapter TO_STRING=new RowAdapter() {
      @Override
      public Object getValueAt(final int row, final int col, final Vector source) {
         // Every column shows the same text, and a null row shows as "null".
         return String.valueOf(source.get(row));
      }

      @Override
      public boolean isCellEditable(final int row, final int col) {
         return false;
      }

      @Override
      public void setValueAt(final Object data, final int row, final int col, final Vector source) {
      }
   };

   public RowListener listener;
   public final RowTableModel model;
   private final Callable<Vector> loader;
}
