/*
 * Callbacks a bill validator sends its listeners: commands and responses, inserted, returned and
 * stacked notes with their values, errors, warnings, cassette out and ready.
 */
package unnamed;

import ro.prinezo.cashkiosk.ValidatorStateBean;

/** Told of what the bill validator does. */
public interface ValidatorListener {
	void onResponse(ValidatorResponse r);
	void onCommand(String cmd);
	void onError(String message, String trace);
	void onBusy();
	void onBillInserted(double value);
	void onBillReturned(double value);
	void onBillStacked(double value, Object o);
	void onWarning(String command, String message);
	void onCassetteOut(ValidatorStateBean state);
	void onReady();
}
