/*
 * Writes production report rows to a JExcelApi sheet. Each ProductionEntry becomes one spreadsheet
 * row of six cells: number, quantity, unit cost and total cost as numeric cells, and product name
 * and unit as text. Column headers come from the report panel's static column names and the sheet
 * name from the panel's name. Rows start at sheet row 0 and no summary is written.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.atreides.restaurant.gui.RaportProductiePanel;
import ro.prinezo.utils.noarch.Logger;

public final class ProductionReportExporter implements SheetExporter {

public ProductionReportExporter(final RaportProductiePanel raportProductiePanel) {
   super();
   panel=raportProductiePanel;
}

   @Override
   public final void writeRow(final Object row, final WritableSheet worksheet, final int k) {
      final ProductionEntry my = (ProductionEntry)row;
      // A failed addCell is logged and the remaining cells of this row are skipped. Nothing is
      // thrown to the caller, so later rows are still offered for writing.
      try {
         worksheet.addCell(new jxl.write.Number(0,k,my.number));
         worksheet.addCell(new Label(1,k,my.productName));
         worksheet.addCell(new Label(2,k,my.unit));
         worksheet.addCell(new jxl.write.Number(3,k,my.quantity));
         worksheet.addCell(new jxl.write.Number(4,k,my.unitCost));
         worksheet.addCell(new jxl.write.Number(5,k,my.totalCost));
      } catch (final RowsExceededException e) {
         Logger.logException(this, e);
      } catch (final WriteException e) {
         Logger.logException(this, e);
      }
   }

   @Override
   public final String[] getColumnNames() {
      return RaportProductiePanel.columnNames;
   }

   @Override
   public final int getStartRow(final WritableSheet sheet) {
      return 0;
   }

   @Override
   public final void writeSummary(final WritableSheet worksheet, final int countRows, final int noCols, final int firstProductRow) {
   }

   @Override
   public final String getSheetName() {
      return panel.getName();
   }

   private RaportProductiePanel panel;

}
