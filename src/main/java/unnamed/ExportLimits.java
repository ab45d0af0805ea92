package unnamed;

import java.sql.Timestamp;

public final class ExportLimits {

    /** Where the search for the newest settlement time starts: before any. */
    public static Timestamp getMax() {
        return new Timestamp(0);
    }
}
