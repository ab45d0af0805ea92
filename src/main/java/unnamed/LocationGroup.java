/*
 * A list of location types shown as their names joined by commas, such as a,b, or empty.
 */
package unnamed;

import java.util.Vector;

public record LocationGroup(Vector<LocationType> types) {

   @Override
   public String toString() {
      return types.stream().map(LocationType::name).reduce((a, b) -> a+","+b).orElse("");
   }
}
