/*
 * Holds the event code for a change of tags as a constant.
 */
package unnamed;

public final class StockEvents {
   public static final int TAGS_CHANGED=1;
}
