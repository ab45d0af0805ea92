package unnamed;

/** A bank note in the validator. */
public final class BillEntry {
	public Double value;

	@Override
	public String toString() {
		return "bancnota " + value;
	}
}
