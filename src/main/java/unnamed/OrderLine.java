/*
 * The text of an order line: label, quantity times unit price, then the list price and the
 * discount.
 */
package unnamed;

public final class OrderLine {

	@Override
	public String toString() {
		return label + " " + Formats.formatQuantity(quantity) + " x " + Formats.formatAmount(ppu) + " (pret " + Formats.formatAmount(ppuOriginal)
				+ ", reducere " + Formats.formatAmount(discount) + ")";
	}

	/**
	 * Boxed values: each must be set before toString, since unboxing a null throws.
	 */
	public Double quantity, ppu, ppuOriginal, discount;
	public String label;
}
