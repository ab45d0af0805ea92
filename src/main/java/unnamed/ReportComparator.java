package unnamed;

import java.util.Comparator;

/** Orders report rows by date, then by id. */
public final class ReportComparator implements Comparator<ReportRow> {

	@Override
	public int compare(ReportRow a, ReportRow b) {
		int byDate = a.date.compareTo(b.date);
		return byDate != 0 ? byDate : Integer.compare(a.id, b.id);
	}
}
