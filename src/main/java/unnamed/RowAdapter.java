package unnamed;

import java.util.Vector;

/** What a RowTableModel shows of its rows. */
public interface RowAdapter {
   Object getValueAt(int row, int col, Vector source);
   boolean isCellEditable(int row, int col);
   void setValueAt(Object data, int row, int col, Vector source);
}
