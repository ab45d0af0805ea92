/*
 * Background loop that logs the current client out once more than
 * ValidatorController.logoutSeconds have passed since lastActivity, and otherwise tells listeners
 * how many seconds remain.
 */
package unnamed;

final class AutoLogoffThread extends Thread {
	private ValidatorController controller;
	
	AutoLogoffThread(ValidatorController validatorController) {
		super();
		this.controller = validatorController;
	}
	@Override
	public final void run() {
		// Polls every 100 ms while nobody is logged in, then once a second; for example,
		// logoutSeconds 15 and 4300 ms idle give (15000 - 4300) / 1000 = 10 seconds left, since
		// integer division truncates.
		do {
			if ( controller.currentClient.get() == null ) {
				try {
					Thread.sleep(100l);
				} catch (InterruptedException e) {
				}
			} else {
				try {
					Thread.sleep(1000l);
				} catch (InterruptedException e) {
				}
				long lastActivity = controller.lastActivity.get();
				long current = System.currentTimeMillis();
				if ( ( current - lastActivity ) > controller.logoutSeconds * 1000 ) {
					controller.logout();
				} else {
					int secondsLeft = (int) ( ( controller.logoutSeconds * 1000 - ( current - lastActivity ) ) / 1000) ;
					// 708: seconds left until logout
					controller.notifyObjectListeners(708, secondsLeft);
				}
			}
		} while ( true );
	}
}
