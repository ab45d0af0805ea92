/*
 * Checked exception carrying only a message; the sales export loop catches it.
 */
package unnamed;

public final class OrderIdNotFoundException extends Exception {
    public OrderIdNotFoundException(String s) {
        super(s);
    }
}
