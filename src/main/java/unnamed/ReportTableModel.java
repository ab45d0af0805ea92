/*
 * Read-only row adapter that shows a ProductionEntry in six columns. Number, product name and unit
 * appear as stored, while quantity and both costs are formatted by Formats. Any other column gives
 * null.
 */
package unnamed;

import java.util.Vector;

public final class ReportTableModel implements RowAdapter{

   @Override
   public final Object getValueAt(final int row, final int col, final Vector source) {
      final ProductionEntry sc = (ProductionEntry)source.elementAt(row);
      switch(col) {
         case 0: return sc.number;
         case 1: return sc.productName;
         case 2: return sc.unit;
         // Columns 3 to 5 return formatted text rather than the raw numbers.
         case 3: return Formats.formatQuantity(sc.quantity);
         case 4: return Formats.formatAmount(sc.unitCost);
         case 5: return Formats.formatAmount(sc.totalCost);
      }
      return null;
   }

   @Override
   public final boolean isCellEditable(final int row, final int col) {
      return false;
   }

   @Override
   public final void setValueAt(final Object data, final int row, final int col, final Vector source) {
      //do nothing
   }

}
