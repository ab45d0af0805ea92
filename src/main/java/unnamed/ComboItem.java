/*
 * Pairs a value with the label that toString returns, which is what a combo box shows.
 */
package unnamed;

public final class ComboItem {

   public ComboItem(final String label, final Object value) {
      this.label=label;
      this.value=value;
   }

   public Object getValue() {
      return value;
   }

   @Override
   public String toString() {
      return label;
   }

   private final String label;
   private final Object value;
}
