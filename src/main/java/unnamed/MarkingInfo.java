package unnamed;

import ro.prinezo.android.foodtablet.dao.Orders;

/** The order's details printed on its kitchen tickets. */
public final class MarkingInfo {

   public MarkingInfo(final Orders order) {
      text="Comanda "+order.getId()+(order.isProtocol()?" PROTOCOL":"")+" ospatar "+order.getId_user().getId()+" "+order.getStart_date();
   }

   public final String text;
}
