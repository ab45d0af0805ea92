package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.prinezo.cashkiosk.ClientBean;
import ro.prinezo.cashkiosk.ValidatorStateBean;

/** A bill validator: it holds an inserted note in escrow until it is stacked or returned. */
public abstract class ValidatorDevice {

	public final void addListener(ValidatorListener listener) {
		listeners.add(listener);
	}

	/** Stacks the note in escrow into the cassette, for the client. */
	public abstract void sendStackBill(ClientBean client);

	/** Returns the note in escrow. */
	public abstract void reset();

	public ValidatorStateBean state;
	protected final List<ValidatorListener> listeners = new CopyOnWriteArrayList<ValidatorListener>();
}
