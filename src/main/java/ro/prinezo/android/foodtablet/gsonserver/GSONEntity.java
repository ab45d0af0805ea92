/*
 * Starts an HTTP server at construction on the URL's host, port and path. Each request is checked
 * against the precomputed Basic credentials, parsed as JSON, matched by method name to an @RMI
 * method, and invoked on the shared pool under the timeout. Every outcome is written as JSON with
 * the request's id. buildGson is called for each request to read the params and write the answer.
 */
package ro.prinezo.android.foodtablet.gsonserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Serves the subclass's @RMI methods as JSON-RPC over HTTP at the API URL, behind HTTP Basic: a POST of
 * {"id":1,"method":"name","params":[...]} answers {"id":1,"result":...} or {"id":1,"error":...}.
 */
public abstract class GSONEntity
{
    /**
     * The full expected header value: "Basic " plus the Base64 of username:password in UTF-8. For
     * example, user a with password b gives "Basic YTpi".
     */
    private final String credentials;
    private final long timeout;
    /**
     * One pool runs both the HTTP handlers and the method calls they submit. The handler waits for
     * a call at most timeout milliseconds.
     */
    private final ExecutorService calls = Executors.newCachedThreadPool();

    protected GSONEntity(String apiUrl, String username, String password, Integer connectionTimeout) throws URISyntaxException
    {
        URI uri = new URI(apiUrl);
        credentials = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        timeout = connectionTimeout;
        try
        {
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            // A URL with no path serves at "/".
            server.createContext(uri.getPath().isEmpty() ? "/" : uri.getPath(), this::handle);
            server.setExecutor(calls);
            server.start();
        }
        catch (IOException e)
        {
            // Startup failure is rethrown unchecked, so the subclass constructor fails rather than
            // returning without a server.
            throw new IllegalStateException("Nu pot porni serviciul la " + apiUrl, e);
        }
    }

    public abstract Gson buildGson();

    private void handle(HttpExchange exchange) throws IOException
    {
        Gson gson = buildGson();
        JsonObject answer = new JsonObject();
        int status = 200;
        // The header must match exactly. A missing or different header gets 401 with a Basic
        // challenge, and no method runs.
        if (!credentials.equals(exchange.getRequestHeaders().getFirst("Authorization")))
        {
            status = 401;
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic");
            answer.addProperty("error", "neautorizat");
        }
        else
        {
            try
            {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                // The id is echoed before any step that can fail, so error answers carry it too.
                answer.add("id", request.get("id"));
                Method method = findMethod(request.get("method").getAsString());
                Parameter[] params = gson.fromJson(request.get("params"), Parameter[].class);
                Type[] types = method.getGenericParameterTypes();
                Object[] args = new Object[types.length];
                // Only the shorter length is used: missing params leave null arguments and extra
                // params are dropped. Each param is converted to the declared generic type, such
                // as List<Integer>.
                for (int i = 0; i < args.length && i < params.length; i++)
                {
                    args[i] = params[i] == null ? null : params[i].getValue(types[i], gson);
                }
                // A call that outlasts the timeout throws TimeoutException, which the catch below
                // reports as the error.
                Object result = calls.submit(() -> method.invoke(this, args)).get(timeout, TimeUnit.MILLISECONDS);
                answer.add("result", gson.toJsonTree(result));
            }
            catch (Exception e)
            {
                Throwable cause = e;
                // ExecutionException and InvocationTargetException layers are unwrapped, so the
                // method's own exception is reported.
                while ((cause instanceof ExecutionException || cause instanceof InvocationTargetException) && cause.getCause() != null)
                {
                    cause = cause.getCause();
                }
                // A cause that is not an Exception, such as an Error, falls back to the outer
                // exception.
                answer.add("error", gson.toJsonTree(cause instanceof Exception ? cause : e, Exception.class));
            }
        }
        // Call errors still send status 200; only failed authentication sends 401. The length is
        // the UTF-8 byte count.
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Method findMethod(String name) throws NoSuchMethodException
    {
        // getMethods includes inherited public methods. The first one with the name and @RMI wins,
        // so overloads are not told apart by their parameters.
        for (Method m : getClass().getMethods())
        {
            if (m.getName().equals(name) && m.isAnnotationPresent(RMI.class))
            {
                return m;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
