/*
 * Date arithmetic in the system time zone.
 */
package unnamed;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public final class DateHelper {

   public static Date addDays(final Date date, final int days) {
      // Adds whole 24-hour spans, so 2 days add 172800000 ms; across a daylight-saving change the
      // clock time moves an hour.
      return new Date(date.getTime()+days*86400000L);
   }

   public static Date startOfDay(final Date date) {
      final ZoneId zone=ZoneId.systemDefault();
      return Date.from(LocalDate.ofInstant(date.toInstant(), zone).atStartOfDay(zone).toInstant());
   }
}
