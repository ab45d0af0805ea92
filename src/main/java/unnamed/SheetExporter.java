package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/** Says how rows are written to a sheet of an .xls file. */
public interface SheetExporter {
   void writeRow(Object row, WritableSheet worksheet, int k);
   String[] getColumnNames();
   int getStartRow(WritableSheet sheet);
   void writeSummary(WritableSheet worksheet, int countRows, int noCols, int firstProductRow);
   String getSheetName();

   /** Writes the rows to a new .xls file: the column names at the start row, a row each below them, then the summary. */
   static void write(final File file, final List rows, final SheetExporter exporter) throws IOException, WriteException {
      final WritableWorkbook book=Workbook.createWorkbook(file);
      final WritableSheet sheet=book.createSheet(exporter.getSheetName(), 0);
      final int start=exporter.getStartRow(sheet);
      final String[] names=exporter.getColumnNames();
      for(int c=0;c<names.length;c++)
         sheet.addCell(new Label(c, start, names[c]));
      for(int k=0;k<rows.size();k++)
         exporter.writeRow(rows.get(k), sheet, start+1+k);
      exporter.writeSummary(sheet, rows.size(), names.length, start+1);
      book.write();
      book.close();
   }
}
