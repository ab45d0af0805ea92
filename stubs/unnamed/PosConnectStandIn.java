/*
 * Stand-in for the POS-connect server of the card terminal (a payment service, not rebuilt here). It answers each
 * POSTed sale with its amount and terminal, declined, unless a test's own call approve(true) says otherwise.
 * Started with: java ... unnamed.PosConnectStandIn PORT
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class PosConnectStandIn {
	private static volatile boolean approve;

	public static void approve(boolean value) {
		approve = value;
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			JsonObject sale = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject answer = new JsonObject();
			answer.addProperty("cardHostApprovedTransaction", approve);
			answer.addProperty("message", (approve ? "APROBAT " : "RESPINS ") + sale.get("amount") + " pe terminalul " + sale.get("terminal"));
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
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
