/*
 * Handles a scanned card code. It records activity and looks up the client by card. An unknown
 * card shows a message; a known one gets its details loaded, becomes the current client and is
 * sent to the object listeners. The lookup's connection is rolled back and released after every
 * scan.
 */
package unnamed;

import java.sql.SQLException;
import java.util.function.Consumer;

import ro.prinezo.cashkiosk.ClientBean;
import ro.prinezo.utils.noarch.Logger;

/** A scanned card logs its client in. */
final class ScanListener implements Consumer<Object> {
	private ValidatorController controller;

	ScanListener(ValidatorController validatorController) {
		this.controller = validatorController;
	}

	@Override
	public final void accept(Object card) {
		// Trimmed, so stray whitespace from the scanner does not stop a match.
		String code = String.valueOf(card).trim();
		// Set before the lookup, so even an unknown card counts as activity.
		controller.setLastActivity(System.currentTimeMillis());
		try {
			ClientBean client = controller.findClientByCard(code, "public");
			if ( client == null ) {
				controller.notifyMessage(ValidatorController.getMessage(ValidatorMessage.cardNecunoscut, code));
				return;
			}
			client.setCardCode(code);
			ValidatorController.loadClientDetails(client);
			controller.setCurrentClient(client);
			// 706: client logged in
			controller.notifyObjectListeners(706, client);
		} catch (SQLException e) {
			Logger.logWarning(this, "Cautare card esuata: " + e.getMessage());
		} finally {
			// Runs after the early return for an unknown card and after SQL errors as well.
			controller.connectionManager.rollback();
			controller.connectionManager.release();
		}
	}
}
