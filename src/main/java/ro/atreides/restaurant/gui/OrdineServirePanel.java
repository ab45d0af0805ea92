/*
 * Lists the names of all serving orders in id order, with a text field and an Adauga button below.
 * Enter in the field and a click on the button go to the same ServeOrderListener, which also gets
 * the panel and the command row. refresh is public so that other code can reload the list.
 */
package ro.atreides.restaurant.gui;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import unnamed.DatabaseConnector;
import unnamed.RowTable;
import unnamed.ServeOrderListener;

/** The serving orders tab: their list, and a field and button that add one. */
public final class OrdineServirePanel extends JPanel {

   public OrdineServirePanel() {
      super(new BorderLayout());
      setName("Ordine de servire");
      final JPanel command=new JPanel();
      final JTextField field=new JTextField(20);
      final JButton add=new JButton("Adauga");
      final ServeOrderListener listener=new ServeOrderListener(this, field, command);
      field.addActionListener(listener);
      add.addActionListener(listener);
      command.add(field);
      command.add(add);
      add(new JScrollPane(list));
      add(command, BorderLayout.SOUTH);
   }

   public void refresh() {
      list.refresh();
   }

   /**
    * Each HashMap row holds the selected column under the key name. Only the names reach the
    * table, so its rows carry no id.
    */
   private final RowTable list=new RowTable(new String[]{"Ordine de servire"}, RowTable.TO_STRING, () -> {
      final Vector names=new Vector();
      for(final HashMap row : DatabaseConnector.getInstance().list(HashMap.class, "select name from serving_orders order by id"))
         names.add(row.get("name"));
      return names;
   });
}
