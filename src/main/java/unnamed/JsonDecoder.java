/*
 * Parses JSON into the given type, generic or not, with a default Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonDecoder {

    public static <T> T fromJson(final String json, final Type type) {
        return new Gson().fromJson(json, type);
    }
}
