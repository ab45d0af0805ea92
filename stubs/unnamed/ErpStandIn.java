/*
 * Stand-in for the ERP (SAP by RPSS) that takes the exported sales (an outside server, not rebuilt here). A GET or
 * HEAD hands out a session token in the X-Session header; a POSTed batch that brings a token back as X-CSRF-Token is
 * answered with one result per order, computed from its lines: OK when they add up to more than zero, else FAIL with
 * the reason. A POST without a known token is refused (403). Started with: java ... unnamed.ErpStandIn PORT
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ErpStandIn {
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                exchange.getResponseHeaders().add("X-Session", token);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("X-CSRF-Token");
            if (token == null || !tokens.contains(token)) {
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
                return;
            }
            JsonObject batch = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray results = new JsonArray();
            for (JsonElement e : batch.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                double total = 0;
                for (JsonElement l : order.getAsJsonArray("lines")) {
                    total += l.getAsJsonObject().get("quantity").getAsDouble() * l.getAsJsonObject().get("price").getAsDouble();
                }
                JsonObject result = new JsonObject();
                result.add("deverorderid", order.get("deverorderid"));
                result.addProperty("status", total > 0 ? "OK" : "FAIL");
                if (total <= 0) {
                    result.addProperty("message", "Comanda fara valoare (total " + total + ")");
                }
                results.add(result);
            }
            byte[] body = results.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
