package unnamed;

public final class ReceiptInfo {
   /** The order the receipt belongs to, when it has one. */
   public Integer orderId;
}
