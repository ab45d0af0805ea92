/*
 * Pairs a catalogue product with the name chosen for it.
 */
package unnamed;

import ro.atreides.nomenclatura.Product;

public final class ProductChoice {

   public ProductChoice(final String name, final Product product) {
      this.name=name;
      this.product=product;
   }

   public final String name;
   public final Product product;
}
