package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import ro.atreides.restaurant.logic.RestLogic;
import ro.prinezo.cashkiosk.ClientBean;

/**
 * Starts the cash kiosk on the console: prints each notification of the controller (code and value) and reads typed
 * lines: "pos SUMA" pays by card, "raport CONSUM|INCARCARI|CUMULAT" lists the current client's moves, "comanda ID"
 * lists an order's lines; any other line is a card code, as a card reader types it.
 */
public final class CashKiosk {

	public static void main(String[] args) throws IOException {
		ValidatorController controller = ValidatorController.getInstance();
		for (int code = 703; code <= 709; code++) {
			final int c = code;
			controller.addObjectListener(value -> System.out.println(c + " " + value), c);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] w = line.trim().split("\\s+");
			try {
				if ( w[0].equals("pos") ) {
					System.out.println(controller.handlePosPayment(Double.parseDouble(w[1])));
				} else if ( w[0].equals("raport") ) {
					ClientBean client = controller.getCurrentClient();
					if ( client == null ) {
						System.out.println(ValidatorController.getMessage(ValidatorMessage.scanCardFirst));
					} else {
						controller.getTransactionReport(client.getClientId(), ReportType.valueOf("RAPORT_" + w[1].toUpperCase())).forEach(System.out::println);
					}
				} else if ( w[0].equals("comanda") ) {
					controller.getOrderLines(Integer.valueOf(w[1])).forEach(System.out::println);
				} else if ( !w[0].isEmpty() ) {
					RestLogic.getInstance().eventSource.notifyObjectListeners(701, line.trim());
				}
			} catch (RuntimeException e) {
				System.out.println("Comanda invalida: " + line + " (" + e + ")");
			}
		}
		System.exit(0);
	}
}
