/*
 * Adds each payment's sum to the total for its mode, so cash 10 and cash 5 give cash 15. Modes
 * keep the order in which they first appear, and null payments give an empty map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.prinezo.android.foodtablet.dao.Plata;

/** The payments of an order, summed by mode. */
public final class PaymentSummary {

   public PaymentSummary(final Collection<Plata> payments) {
      if(payments!=null)
         for(final Plata p : payments)
            sums.merge(p.getMod_plata(), p.getSuma(), Double::sum);
   }

   public final Map<String,Double> sums=new LinkedHashMap<String,Double>();
}
