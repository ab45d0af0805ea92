/*
 * A product's id, code, vat, name, price and a sectionId that may be null.
 */
package ro.atreides.nomenclatura;

public final class Product {
   public int id, code, vat;
   public String name;
   public double price;
   public Integer sectionId;
}
