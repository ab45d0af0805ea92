/*
 * A table model whose row data is a public Vector, replaced as a whole by setData; the column
 * names and classes are fixed at construction. Cell reads, edit checks and writes all go to the
 * RowAdapter together with the vector, so the adapter decides what each cell shows. The row count
 * follows the vector's size and the column count follows the names array.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** A table model over a vector of rows, shown through a RowAdapter. */
public final class RowTableModel extends AbstractTableModel {

   public RowTableModel(final String[] names, final Class[] types, final RowAdapter adapter) {
      this.names=names;
      this.types=types;
      this.adapter=adapter;
   }

   public final void setData(final Vector rows) {
      data=rows;
      // Tells every listening table to redraw all rows after the swap.
      fireTableDataChanged();
   }

   @Override
   public final int getRowCount() {
      return data.size();
   }

   @Override
   public final int getColumnCount() {
      return names.length;
   }

   @Override
   public final String getColumnName(final int col) {
      return names[col];
   }

   @Override
   public final Class getColumnClass(final int col) {
      // types needs at least as many entries as names, since the column count comes from names.
      return types[col];
   }

   @Override
   public final Object getValueAt(final int row, final int col) {
      return adapter.getValueAt(row, col, data);
   }

   @Override
   public final boolean isCellEditable(final int row, final int col) {
      return adapter.isCellEditable(row, col);
   }

   @Override
   public final void setValueAt(final Object value, final int row, final int col) {
      adapter.setValueAt(value, row, col, data);
   }

   /**
    * Starts empty, so the row count is zero before the first setData.
    */
   public Vector data=new Vector();
   private final String[] names;
   private final Class[] types;
   private final RowAdapter adapter;
}
