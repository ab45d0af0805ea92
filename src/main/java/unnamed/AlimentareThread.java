/*
 * A daemon thread that wakes once a second and goes through every client in the controller's
 * loading queue, crediting that client's bills from index 0. After each successful top-up it adds
 * a fiscal receipt and rewrites the client's entry without that bill. A top-up that returns false
 * leaves the bill queued for the next pass.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import ro.prinezo.cashkiosk.ClientBean;
import ro.prinezo.cashkiosk.PersistentAccountLoadingQueue;

/** Credits each queued bank note to its client's account, with its fiscal receipt, then takes it off the queue. */
final class AlimentareThread extends Thread {
	private ValidatorController controller;

	AlimentareThread(ValidatorController validatorController) {
		super();
		this.controller = validatorController;
		setDaemon(true);
	}

	@Override
	public final void run() {
		do {
			try {
				Thread.sleep(1000l);
			} catch (InterruptedException e) {
			}
			PersistentAccountLoadingQueue queue = controller.loadingQueue;
			for (ClientBean client : queue.keys()) {
				try {
					Vector<Double> values = queue.getBillsForClientBean(client);
					// When the top-up fails the loop stops for this client, so the bill at index 0
					// stays and is tried again a second later.
					while ( !values.isEmpty() && controller.topUpAccountCash(values.get(0), client) ) {
						controller.validator.state.addFiscalBon();
						// The entry is rebuilt under the queue's lock by removing the client and
						// putting back each remaining bill, so bills 50, 10, 5 are put back as 10,
						// 5.
						synchronized (queue) {
							Vector<Double> rest = new Vector<Double>(queue.get(client));
							rest.remove(0);
							queue.remove(client);
							for (Double v : rest) {
								queue.put(client, v);
							}
						}
						values = queue.getBillsForClientBean(client);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} while ( true );
	}
}
