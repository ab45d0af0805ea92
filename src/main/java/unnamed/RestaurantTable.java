/*
 * Wraps a table's name and shows just that name as its text.
 */
package unnamed;

public record RestaurantTable(String name) {

   @Override
   public String toString() {
      return name;
   }
}
