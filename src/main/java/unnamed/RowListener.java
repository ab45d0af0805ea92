package unnamed;

/** Told of the row a user picks in a RowTable. */
public interface RowListener {
   void rowSelected(Object row);
   void valueChanged(Object oldValue, Object newValue, int col);
}
