/*
 * Writes one error line to standard error: the timestamp, the context in brackets, the severity
 * and the message.
 */
package unnamed;

import java.util.Date;

import ro.prinezo.utils.noarch.Formatters;

public final class ErrorLog {

   public static void write(final String context, final String message, final Severity severity) {
      System.err.println(Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(new Date())+" ["+context+"] "+severity+": "+message);
   }
}
