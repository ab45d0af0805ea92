/*
 * Read-only row adapter that shows a product's name in column 0 and null in any other column.
 * Edits are ignored and no cell is editable.
 */
package unnamed;

import java.util.Vector;

public final class ProductTableModel implements RowAdapter {

   @Override
   public final void setValueAt(final Object data, final int row, final int col, final Vector source) {
      //do nothing
   }

   @Override
   public final boolean isCellEditable(final int row, final int col) {
      return false;
   }

   @Override
   public final Object getValueAt(final int row, final int col, final Vector source) {
      // Every row element must be a ProductInfo for this cast to succeed.
      final ProductInfo product = (ProductInfo)source.elementAt(row);
      switch(col){
         case 0: return product.name;
      }
      return null;
   }

}
