/*
 * Stand-in for the bill validator's driver (a device, not rebuilt here). It reads the text file named by the
 * validatorPort setting, one device event a line, as it grows: a number is a bank note of that value inserted and
 * held in escrow; "cassette" is the cassette taken out. sendStackBill stacks the note in escrow, reset returns it.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

import ro.prinezo.cashkiosk.ClientBean;

public final class ValidatorDriver extends ValidatorDevice {
	private static ValidatorDriver instance;
	public String port;
	private Double escrow;

	public static synchronized ValidatorDriver getInstance() {
		if ( instance == null ) {
			instance = new ValidatorDriver();
		}
		return instance;
	}

	public void start() {
		Thread t = new Thread(this::readPort, "ValidatorDriver");
		t.setDaemon(true);
		t.start();
	}

	private void readPort() {
		try (RandomAccessFile in = new RandomAccessFile(port, "rw")) {
			in.seek(in.length());
			for (ValidatorListener l : listeners) {
				l.onReady();
			}
			while ( true ) {
				String line = in.readLine();
				if ( line == null ) {
					Thread.sleep(200);
				} else if ( !line.isBlank() ) {
					event(line.trim());
				}
			}
		} catch (IOException | InterruptedException e) {
			for (ValidatorListener l : listeners) {
				l.onError("Portul validatorului " + port, e.toString());
			}
		}
	}

	private void event(String line) {
		for (ValidatorListener l : listeners) {
			l.onResponse(new ValidatorResponse(line));
		}
		if ( line.equals("cassette") ) {
			for (ValidatorListener l : listeners) {
				l.onCassetteOut(state);
			}
			state.reset();
			return;
		}
		double value;
		try {
			value = Double.parseDouble(line);
		} catch (NumberFormatException e) {
			for (ValidatorListener l : listeners) {
				l.onWarning("validator", "eveniment necunoscut: " + line);
			}
			return;
		}
		synchronized (this) {
			escrow = value;
		}
		for (ValidatorListener l : listeners) {
			l.onBillInserted(value);
		}
		if ( escrow != null && !ValidatorController.noEscrow && ValidatorController.autoStackInEscrow ) {
			ValidatorController.getInstance().refreshClient();
		}
	}

	@Override
	public void sendStackBill(ClientBean client) {
		Double value;
		synchronized (this) {
			value = escrow;
			escrow = null;
		}
		if ( value == null ) {
			return;
		}
		state.addBill(value);
		for (ValidatorListener l : listeners) {
			l.onBillStacked(value, client);
		}
	}

	@Override
	public void reset() {
		Double value;
		synchronized (this) {
			value = escrow;
			escrow = null;
		}
		if ( value != null ) {
			for (ValidatorListener l : listeners) {
				l.onBillReturned(value);
			}
		}
	}
}
