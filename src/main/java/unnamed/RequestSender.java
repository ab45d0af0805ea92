package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Sends HTTP requests: an object as JSON, or a request whose response headers are kept. */
public final class RequestSender {

    /** POSTs the object as JSON with the headers and appends the answer to the response; an error status throws. */
    public static void send(final Object body, final String url, final String datePattern, final Map<String, String> headers,
                            final StringBuffer response, final long timeout) throws IOException {
        final HttpURLConnection c = open(url, "POST", headers, timeout);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(JsonEncoder.toJson(body, datePattern).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            response.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Sends a request of the method and puts the first value of each response header into the map. */
    public static void fetchResponseHeaders(final String url, final Map<String, String> sendHeaders, final Map<String, String> into,
                                            final String method) throws IOException {
        final HttpURLConnection c = open(url, method, sendHeaders, 60000L);
        if (c.getResponseCode() >= 400)
            throw new IOException(method + " " + url + ": " + c.getResponseCode());
        for (final Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet())
            if (h.getKey() != null)
                into.put(h.getKey(), h.getValue().get(0));
    }

    private static HttpURLConnection open(final String url, final String method, final Map<String, String> headers, final long timeout)
            throws IOException {
        final HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout((int) timeout);
        c.setReadTimeout((int) timeout);
        for (final Map.Entry<String, String> h : headers.entrySet())
            if (h.getValue() != null)
                c.setRequestProperty(h.getKey(), h.getValue());
        return c;
    }
}
