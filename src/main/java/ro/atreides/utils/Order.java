/*
 * An order known only by its public int id, also read through getId.
 */
package ro.atreides.utils;

public final class Order {

   public int getId() {
      return id;
   }

   public int id;
}
