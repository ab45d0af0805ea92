/*
 * Lays out three columns: tags and measure units, each with a delete button, and the modifications
 * table above an editor. A delete button hands the selected tag or unit to its listener. The
 * modifications table gets a ModificationsEditListener as its listener. The editor writes a
 * modification's name and price back by id, commits, and reloads the modifications table. All
 * three tables are filled by queries on the same DatabaseConnector instance, ordered by id.
 */
package ro.atreides.restaurant.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Logger;

import unnamed.DatabaseConnector;
import unnamed.Formats;
import unnamed.MeasureUnit;
import unnamed.Modification;
import unnamed.ModificationsDeleteTagListener;
import unnamed.ModificationsDeleteUnitListener;
import unnamed.ModificationsEditListener;
import unnamed.Numbers;
import unnamed.RowListener;
import unnamed.RowTable;
import unnamed.Tag;

/** The modifications tab: tags, measure units and modifications, with the editor of the picked modification. */
public final class ModificationsPanel extends JPanel {

   public ModificationsPanel() {
      super(new GridLayout(1, 3));
      // Each column is built by column, so both delete buttons act on their own table's selection
      // only.
      add(column(tags, "Sterge eticheta", new ModificationsDeleteTagListener(this)));
      add(column(units, "Sterge unitatea", new ModificationsDeleteUnitListener(this)));
      modifications.listener=new ModificationsEditListener(this);
      final JPanel p=new JPanel(new BorderLayout());
      p.add(new JScrollPane(modifications));
      p.add(editor, BorderLayout.SOUTH);
      add(p);
      setName("Modificari");
   }

   /**
    * These static accessors expose the private tables and editor to code that holds the panel,
    * such as the listener classes built with this.
    */
   public static RowTable getTagsTable(final ModificationsPanel panel) {
      return panel.tags;
   }

   public static RowTable getUnitsTable(final ModificationsPanel panel) {
      return panel.units;
   }

   public static Editor getEditor(final ModificationsPanel panel) {
      return panel.editor;
   }

   /** A table with a button that hands its selected row to the listener. */
   private static JPanel column(final RowTable table, final String label, final RowListener listener) {
      final JPanel p=new JPanel(new BorderLayout());
      p.add(new JScrollPane(table));
      final JButton b=new JButton(label);
      b.addActionListener(e -> {
         // With no selected row the click does nothing, so the listener is never called with null.
         if(table.selected()!=null)
            listener.rowSelected(table.selected());
      });
      p.add(b, BorderLayout.SOUTH);
      return p;
   }

   /** Edits the name and price of a modification and saves them. */
   public final class Editor extends JPanel {

      Editor() {
         add(name);
         add(price);
         final JButton save=new JButton("Salveaza");
         save.addActionListener(e -> save());
         add(save);
      }

      /**
       * m must not be null. It is kept for save, and its price is shown through
       * Formats.formatAmount and read back with Numbers.parseDouble.
       */
      public void edit(final Modification m) {
         current=m;
         name.setText(m.name);
         price.setText(Formats.formatAmount(m.price));
      }

      private void save() {
         // Nothing is written until edit has loaded a modification.
         if(current==null)
            return;
         try {
            // The parameters are bound in placeholder order: name, price, then the id of the
            // modification being edited.
            db.prepare("update modifications set name=?, price=? where id=?", name.getText(), Numbers.parseDouble(price.getText()), current.id).executeUpdate();
            db.commit();
         } catch (final SQLException|NumberFormatException e) {
            Logger.logException(this, e);
            db.rollback();
         }
         // This runs whether the update committed or was rolled back.
         modifications.refresh();
      }

      private Modification current;
      private final JTextField name=new JTextField(12), price=new JTextField(6);
   }

   private final DatabaseConnector db=DatabaseConnector.getInstance();
   private final RowTable tags=new RowTable(new String[]{"Etichete"}, RowTable.TO_STRING, () -> db.list(Tag.class, "select * from tags order by id"));
   private final RowTable units=new RowTable(new String[]{"Unitati de masura"}, RowTable.TO_STRING,
                                             () -> db.list(MeasureUnit.class, "select * from measure_units order by id"));
   private final RowTable modifications=new RowTable(new String[]{"Modificari"}, RowTable.TO_STRING,
                                                     () -> db.list(Modification.class, "select * from modifications order by id"));
   private final Editor editor=new Editor();
}
