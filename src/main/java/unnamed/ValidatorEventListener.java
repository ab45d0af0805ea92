/*
 * Receives the validator driver's callbacks and maps them onto ValidatorController: insertion
 * creates a pending bill, return discards it, and stacking deposits it. Errors, warnings and
 * cassette removal are logged and persisted for one day or six hours, and user-visible texts come
 * from the configured messages and reach listeners through notifyMessage.
 */
package unnamed;

import ro.prinezo.cashkiosk.ClientBean;
import ro.prinezo.cashkiosk.ValidatorStateBean;
import ro.prinezo.utils.noarch.Logger;

final class ValidatorEventListener implements ValidatorListener {
	private ValidatorController controller;
	
	ValidatorEventListener(ValidatorController validatorController) {
		this.controller = validatorController;
	}
	@Override
	public final void onResponse(ValidatorResponse r) {
		if ( r != null ) {
			Logger.logDebugVerbose(this, "RESPONSE: "+r.toString()+"\n" );
		}
	}
	@Override
	public final void onCommand(String cmd) {
		Logger.logDebug(this, cmd+"\n" );
	}
	@Override
	public final void onError(String message,String trace) {
		// Errors without a trace are dropped entirely.
		if ( trace != null ) {
			message += ": "+trace+"\n";
			Logger.logWarning(this,message);
			controller.persistMessage(message,  86400000l);
		}
	}
	@Override
	public final void onBusy() {
		// Busy is raised only during a session.
		if ( controller.currentClient.get() != null ) {
			controller.setBusy(true);
		}
	}
	@Override
	public final void onBillInserted(double value) {
		// Any inserted bill counts as activity and postpones the auto-logoff.
		controller.setLastActivity(System.currentTimeMillis());
		ClientBean client = controller.getCurrentClient();
		// With no client logged in, the validator is reset and nothing is recorded.
		if ( client == null ) {
			controller.notifyMessage(ValidatorController.getMessage(ValidatorMessage.scanCardFirst));
			controller.validator.reset();
			return ;
		}
		String notaFormatata = String.valueOf(value);
		String message = ValidatorController.getMessage(ValidatorMessage.bancnotaIntrodusa, notaFormatata);
		controller.notifyMessage(message);
		BillEntry be = new BillEntry();
		be.value = value;
		controller.pendingBill = be;
		// 703: bill inserted
		controller.notifyObjectListeners(703, be);
		// Without escrow the bill is stacked at once; with escrow it stays in pendingBill until
		// sendStackBill is called, for instance through refreshClient.
		if ( ValidatorController.noEscrow ) {
			controller.sendStackBill(client);
		}
	}
	@Override
	public final void onBillReturned(double value) {
		String notaFormatata = String.valueOf(value);
		String message = ValidatorController.getMessage(ValidatorMessage.bancnotaReturnata, notaFormatata);
		controller.notifyMessage(message);
		// 709: bill returned
		controller.notifyObjectListeners(709, controller.pendingBill);
		controller.pendingBill = null;
		controller.setBusy(false);
	}
	@Override
	public final void onBillStacked(double value,Object o) {
		// The object is cast to ClientBean, so any other type throws ClassCastException.
		ClientBean clientBean = (ClientBean) o;
		controller.depositAfterStacking(value,clientBean);
	}
	@Override
	public final void onWarning(String command,String message) {
		if ( message != null ) {
			String error = command+": "+message+"\n";
			Logger.logWarning(this,error);
			controller.persistMessage(error,  86400000l);
			return ;
		}
		Logger.logWarning(this,command);
		controller.persistMessage(command,  86400000l);
	}
	
	@Override
	public final void onCassetteOut(ValidatorStateBean state) {
		String message = ValidatorController.getMessage(ValidatorMessage.casetaOut, state.getSummInValidator()+"",state.getBillsInValidator()+"");
		controller.notifyMessage(message);
		controller.persistMessage(message,  21600000l);
	}
	@Override
	public final void onReady() {
		controller.setBusy(false);
		String readyMessage = "READY";
		// Announces READY only when the status changes.
		if ( !readyMessage.equalsIgnoreCase(controller.lastStatus ) ) {
			controller.notifyMessage(readyMessage);
			controller.lastStatus = readyMessage;
		}
	}
}
