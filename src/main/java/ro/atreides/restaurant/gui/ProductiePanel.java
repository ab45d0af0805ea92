/*
 * Two tabs: the production entries and an editor for one entry. Selecting an entry goes to
 * ProductionSelectListener. Intrare noua loads a new ProductionEntry into the editor and runs
 * ProductionTabSelectListener. Saving inserts when the entry's id is 0 and otherwise updates by
 * id, then commits, reloads the entries and returns to the first tab. The entries table reuses
 * RaportProductiePanel's column names and ReportTableModel, and reads DataRepository's production
 * entries.
 */
package ro.atreides.restaurant.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Logger;

import unnamed.DataRepository;
import unnamed.DatabaseConnector;
import unnamed.Formats;
import unnamed.Numbers;
import unnamed.ProductInfo;
import unnamed.ProductTableModel;
import unnamed.ProductionEntry;
import unnamed.ProductionSelectListener;
import unnamed.ProductionTabSelectListener;
import unnamed.ReportTableModel;
import unnamed.RowTable;

/** The production tab: the list of production entries and the panel that edits one. */
public final class ProductiePanel extends JPanel {

   public ProductiePanel() {
      super(new BorderLayout());
      entries.listener=new ProductionSelectListener(this);
      final JPanel list=new JPanel(new BorderLayout());
      list.add(new JScrollPane(entries));
      final JButton added=new JButton("Intrare noua");
      final ProductionTabSelectListener toEditor=new ProductionTabSelectListener(this);
      // The blank entry is loaded before the tab switch, so the editor already shows empty values
      // when it appears.
      added.addActionListener(e -> {
         editPanel.edit(new ProductionEntry());
         toEditor.execute();
      });
      list.add(added, BorderLayout.SOUTH);
      tabs.addTab("Intrari", list);
      tabs.addTab("Editare", editPanel);
      add(tabs);
      setName("Productie");
   }

   /**
    * These static accessors let the listener classes built with this reach the private tabs and
    * editor.
    */
   public static JTabbedPane getTabs(final ProductiePanel panel) {
      return panel.tabs;
   }

   public static EditPanel getEditPanel(final ProductiePanel panel) {
      return panel.editPanel;
   }

   /** Edits an entry: the product picked in the list, number, unit, quantity and unit cost; saves it. */
   public final class EditPanel extends JPanel {

      EditPanel() {
         super(new BorderLayout());
         final JPanel form=new JPanel(new GridLayout(0, 2));
         for(final Object[] f : new Object[][]{{"Numar", number}, {"UM", unit}, {"Cantitate", quantity}, {"Cost unitar", unitCost}}) {
            form.add(new JLabel((String)f[0]));
            form.add((JTextField)f[1]);
         }
         final JButton save=new JButton("Salveaza");
         save.addActionListener(e -> save());
         form.add(save);
         add(new JScrollPane(products));
         add(form, BorderLayout.SOUTH);
      }

      public void edit(final ProductionEntry e) {
         current=e;
         // The number is shown with String.valueOf and read back with Integer.valueOf after
         // trimming, so spaces around it are accepted.
         number.setText(String.valueOf(e.number));
         unit.setText(e.unit);
         quantity.setText(Formats.formatQuantity(e.quantity));
         unitCost.setText(Formats.formatAmount(e.unitCost));
         products.clearSelection();
         // This selects the product row whose id equals e.productId. If no row matches,
         // clearSelection leaves nothing selected, and save then refuses to run.
         for(int i=0;i<products.model.data.size();i++)
            if(((ProductInfo)products.model.data.get(i)).id==e.productId)
               products.setRowSelectionInterval(i, i);
      }

      private void save() {
         final ProductInfo product=(ProductInfo)products.selected();
         // A save needs both a loaded entry and a picked product. Without either it returns
         // silently.
         if(current==null || product==null)
            return;
         try {
            // All parsing happens before any SQL runs, so bad text in number, quantity or cost
            // throws before the database is touched. The values follow the update's placeholder
            // order, with the id last.
            final Object[] values={Integer.valueOf(number.getText().trim()), product.id, unit.getText(),
                                   Numbers.parseDouble(quantity.getText()), Numbers.parseDouble(unitCost.getText()), current.id};
            // An id of 0 is taken as unsaved. The insert binds only the first five values and
            // drops the id, so {12, 3, "kg", 2.5, 4.0, 0} binds 12, 3, "kg", 2.5 and 4.0.
            if(current.id==0)
               db.prepare("insert into production(number, product_id, unit, quantity, unit_cost) values(?,?,?,?,?)", Arrays.copyOf(values, 5)).executeUpdate();
            else
               db.prepare("update production set number=?, product_id=?, unit=?, quantity=?, unit_cost=? where id=?", values).executeUpdate();
            // The list reloads and the tab switches back only after a commit. On failure the
            // editor stays open with the typed values.
            db.commit();
            entries.refresh();
            tabs.setSelectedIndex(0);
         } catch (final SQLException|NumberFormatException e) {
            Logger.logException(this, e);
            db.rollback();
         }
      }

      private ProductionEntry current;
      private final JTextField number=new JTextField(), unit=new JTextField(), quantity=new JTextField(), unitCost=new JTextField();
      /**
       * Only id and name are selected, ordered by name. The id is matched in edit and written as
       * product_id in save.
       */
      private final RowTable products=new RowTable(new String[]{"Produs"}, new ProductTableModel(),
                                                   () -> db.list(ProductInfo.class, "select id, name from products order by name"));
   }

   private final DatabaseConnector db=DatabaseConnector.getInstance();
   private final JTabbedPane tabs=new JTabbedPane();
   private final RowTable entries=new RowTable(RaportProductiePanel.columnNames, new ReportTableModel(),
                                               () -> DataRepository.getInstance().getProductionEntries());
   private final EditPanel editPanel=new EditPanel();
}
