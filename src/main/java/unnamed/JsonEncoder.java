/*
 * Writes an object as JSON, with dates formatted by the given pattern.
 */
package unnamed;

import com.google.gson.GsonBuilder;

public final class JsonEncoder {

    public static String toJson(final Object o, final String datePattern) {
        return new GsonBuilder().setDateFormat(datePattern).create().toJson(o);
    }
}
