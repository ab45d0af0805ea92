/*
 * Read-only row adapter for SaleLine rows in the transfer dialog's tables. Column 0 shows the
 * product name, column 1 the line's quantity text, and any other column gives null.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class SalesTableModel implements RowAdapter {
   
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
      final SaleLine elem = (SaleLine)source.elementAt(row);
      switch(col) {
         case 0: {
            String result = elem.productName;
            // Details are appended in parentheses only when Validators accepts them, so name "Tea"
            // with details "lemon" shows as "Tea (lemon)".
            if(Validators.correctString(elem.details))
               result+=" ("+elem.details+")";
            return result;
         }
         case 1:
            return elem.getQuantityText();
      }
      return null;
   }
}
