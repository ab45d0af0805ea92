/*
 * Runs an endless loop that, every 60 seconds, persists the banknote total and count held by the
 * validator through persistMessage with a six-hour ttl.
 */
package unnamed;

import ro.prinezo.cashkiosk.ValidatorStateBean;

final class StatisticsThread extends Thread {
	private ValidatorController controller;
	
	StatisticsThread(ValidatorController validatorController) {
		super();
		this.controller = validatorController;
	}
	@Override
	public final void run() {
		do {
			try {
				Thread.sleep(60000l);
			} catch (InterruptedException e) {
			}
			ValidatorStateBean vs = controller.validator.state;
			controller.persistMessage("STATISTICA: LEI : "+vs.getSummInValidator()+" bancnote : "+vs.getBillsInValidator(), 21600000l); // 6 ore
			
		} while ( true );
	}
}
