package unnamed;

import java.sql.Timestamp;

/** One move of a client's account: balance holds its amount. */
public final class ReportRow {

	public double amount() {
		return balance;
	}

	@Override
	public String toString() {
		return date + " " + description + " " + paymentType + " " + Formats.formatAmount(balance) + " sold " + Formats.formatAmount(runningTotal);
	}

	public int id;
	public double balance, runningTotal;
	public Timestamp date;
	public String description, paymentType;
}
