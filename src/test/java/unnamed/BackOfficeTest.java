/*
 * Drives three back-office panels against the test database. Each panel is built on the event
 * thread and worked only through its buttons, tables and text fields. The test then checks the
 * stored rows and, for the production report, the .xls file it writes. A click that opens a dialog
 * goes through clickLater and is then settled by answer or dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jxl.Sheet;
import jxl.Workbook;

import ro.atreides.restaurant.gui.ModificationsPanel;
import ro.atreides.restaurant.gui.OrdineServirePanel;
import ro.atreides.restaurant.gui.ProductiePanel;
import ro.atreides.restaurant.gui.RaportProductiePanel;

/** The back-office tabs. */
class BackOfficeTest extends TestBase {

   @BeforeAll
   static void setUp() throws Exception {
      sql("insert into tags(name) values ('Picant'), ('Dulce')");
      sql("insert into measure_units(name) values ('kg')");
      sql("insert into modifications(name, price) values ('Fara ceapa', 0)");
      sql("insert into products(code, name, price) values (601, 'Paine', 2)");
   }

   @Test
   void editsModificationsAndDeletesTagsAndUnits() throws Exception {
      // A one-element array lets the lambda run by edt assign the panel, as a lambda can capture
      // only effectively final locals.
      final ModificationsPanel[] p=new ModificationsPanel[1];
      edt(() -> p[0]=new ModificationsPanel());
      final RowTable modifications=find(p[0], RowTable.class, t -> t.getColumnName(0).equals("Modificari"));
      edt(() -> modifications.setRowSelectionInterval(0, 0));
      // Selecting row 0 loads the seeded modification into the editor, where its price 0 shows as
      // 0.00, and that text is how the price field is found.
      final JTextField price=find(ModificationsPanel.getEditor(p[0]), JTextField.class, f -> f.getText().equals("0.00"));
      // The comma in 2,5 must come out as 2.5 in the stored price.
      edt(() -> price.setText("2,5"));
      click(p[0], "Salveaza");
      assertEquals(2.5, ((Number)value("select price from modifications")).doubleValue());
      // The assertion below expects Picant to remain, so row 1 is the other seeded tag.
      edt(() -> ModificationsPanel.getTagsTable(p[0]).setRowSelectionInterval(1, 1));
      clickLater(p[0], "Sterge eticheta");
      answer(JOptionPane.YES_OPTION);
      // await polls, as the delete and the reload may end after answer returns.
      await(() -> ModificationsPanel.getTagsTable(p[0]).getRowCount()==1);
      assertEquals("Picant", value("select string_agg(name, ',') from tags"));
      edt(() -> ModificationsPanel.getUnitsTable(p[0]).setRowSelectionInterval(0, 0));
      clickLater(p[0], "Sterge unitatea");
      answer(JOptionPane.YES_OPTION);
      await(() -> ModificationsPanel.getUnitsTable(p[0]).getRowCount()==0);
   }

   @Test
   void savesAProductionEntryAndExportsTheReport() throws Exception {
      final ProductiePanel[] p=new ProductiePanel[1];
      edt(() -> p[0]=new ProductiePanel());
      click(p[0], "Intrare noua");
      final ProductiePanel.EditPanel edit=ProductiePanel.getEditPanel(p[0]);
      assertEquals(edit, ProductiePanel.getTabs(p[0]).getSelectedComponent());
      final java.awt.Container form=(java.awt.Container)edit.getComponent(1);
      // Number 7 is what the query below looks up, and quantity 4 times unit cost 1.5 gives the
      // 6.0 that both the stored row and the report's total cost expect.
      final String[] values={"7", "buc", "4", "1.5"};
      edt(() -> {
         final RowTable products=find(edit, RowTable.class, t -> true);
         for(int i=0;i<products.getRowCount();i++)
            if(products.getValueAt(i, 0).equals("Paine"))
               products.setRowSelectionInterval(i, i);
         for(int i=0;i<values.length;i++)
            ((JTextField)form.getComponent(2*i+1)).setText(values[i]);
      });
      final RaportProductiePanel[] r=new RaportProductiePanel[1];
      edt(() -> r[0]=new RaportProductiePanel());
      click(edit, "Salveaza");
      assertEquals(6.0, ((Number)value("select quantity*unit_cost from production where number=7")).doubleValue());
      // Hiding and showing the report again is what the test relies on to load the saved entry;
      // the await then waits for its one row.
      edt(() -> r[0].setVisible(false));
      edt(() -> r[0].setVisible(true));
      await(() -> find(r[0], RowTable.class, t -> true).getRowCount()==1);
      clickLater(r[0], "Export Excel");
      final JFileChooser chooser=find(dialog(JFileChooser.class), JFileChooser.class, x -> true);
      final File file=dir.resolve("raport.xls").toFile();
      edt(() -> {
         chooser.setSelectedFile(file);
         chooser.approveSelection();
      });
      // The file can exist before the workbook is written and closed, so the short sleep lets
      // writing end before it is read.
      await(file::exists);
      Thread.sleep(500);
      final Sheet sheet=Workbook.getWorkbook(file).getSheet(0);
      assertEquals("Raport productie", sheet.getName());
      // Row 0 holds the headers, so the saved line is row 1, with product, unit and total cost in
      // columns 1, 2 and 5.
      assertEquals("Cost total", sheet.getCell(5, 0).getContents());
      assertEquals("Paine|buc|6", sheet.getCell(1, 1).getContents()+"|"+sheet.getCell(2, 1).getContents()+"|"+sheet.getCell(5, 1).getContents());
   }

   @Test
   void addsServingOrdersAndRefusesAnEmptyName() throws Exception {
      final OrdineServirePanel[] p=new OrdineServirePanel[1];
      edt(() -> p[0]=new OrdineServirePanel());
      final JTextField field=find(p[0], JTextField.class, f -> true);
      // With the name field still empty, Adauga brings up a message that OK closes; the single
      // name found below shows no row was added.
      clickLater(p[0], "Adauga");
      answer(JOptionPane.OK_OPTION);
      edt(() -> field.setText("Felul doi"));
      click(p[0], "Adauga");
      assertEquals("Felul doi", value("select string_agg(name, ',') from serving_orders"));
      assertEquals("Felul doi", find(p[0], RowTable.class, t -> true).getValueAt(0, 0));
   }
}
