package ro.atreides.stocks;

import unnamed.ObservableObject;

/** Tells the stock's listeners what changed (StockEvents). */
public final class StockLogic extends ObservableObject {

   public static StockLogic getInstance() {
      return instance;
   }

   private static final StockLogic instance=new StockLogic();
}
