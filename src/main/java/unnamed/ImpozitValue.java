/*
 * A value paired with the ImpozitComponents entry it belongs to.
 */
package unnamed;

import ro.atreides.restaurant.base.ImpozitComponents;

public final class ImpozitValue {
   public ImpozitComponents component;
   public double value;
}
