package com.j256.ormlite.logger;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import ro.atreides.ecr.posintegration.posconnect.SaleResponse;
import ro.atreides.restaurant.modules.erpsapbyrpss.Configs;

import unnamed.RequestSender;
import unnamed.Rounding;

/** Rounding, and the card sale sent to the POS-connect server of the card terminal. */
public final class LoggerFactory$1 {

	public static double roundDouble(double value, int decimals) {
		return Rounding.round(value, decimals);
	}

	/** Asks the POS-connect server at the prefix for a sale of the amount on the terminal, and waits for its answer. */
	public static SaleResponse sale(String terminal, double amount, String serverPrefix) throws IOException {
		StringBuffer response = new StringBuffer();
		RequestSender.send(Map.of("terminal", terminal, "amount", amount), serverPrefix + "sale", Configs.gsonDateFormat,
				Map.of(), response, 180000L);
		return new Gson().fromJson(response.toString(), SaleResponse.class);
	}
}
