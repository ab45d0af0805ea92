/*
 * A product's numeric id and name, as plain public fields.
 */
package unnamed;

public final class ProductInfo {
   public int id;
   public String name;
}
