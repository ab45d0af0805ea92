/*
 * Holds one shared date-and-time pattern, day.month.year hours:minutes:seconds, for text meant to
 * be read.
 */
package ro.prinezo.utils.noarch;

import java.text.SimpleDateFormat;

public final class Formatters
{
    public static final SimpleDateFormat DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
}
