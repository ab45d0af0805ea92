package ro.atreides.ecr.posintegration.posconnect;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import ro.atreides.restaurant.modules.erpsapbyrpss.Configs;

import unnamed.RequestSender;

/** The card sale sent to the POS-connect server of the card terminal. */
public final class PosConnectClient {

	/** Asks the POS-connect server at the prefix for a sale of the amount on the terminal, and waits for its answer. */
	public static SaleResponse sale(String terminal, double amount, String serverPrefix) throws IOException {
		// The reply body is collected in this buffer.
		StringBuffer response = new StringBuffer();
		// The prefix must end with its separator, since "sale" is appended to it directly.
		RequestSender.send(Map.of("terminal", terminal, "amount", amount), serverPrefix + "sale", Configs.gsonDateFormat,
				Map.of(), response, 180000L);
		// Gson gives null, not an exception, for an empty answer.
		return new Gson().fromJson(response.toString(), SaleResponse.class);
	}
}
