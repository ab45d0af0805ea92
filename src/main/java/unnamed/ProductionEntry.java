package unnamed;

public final class ProductionEntry {
   public int id, number, productId;
   public String productName, unit;
   /** totalCost is quantity x unitCost. */
   public double quantity, unitCost, totalCost;
}
