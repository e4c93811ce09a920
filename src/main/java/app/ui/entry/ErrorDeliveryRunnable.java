/*
 * Pushes an error into nodeData and then resets it to null, so null-checking observers react once
 * and a later subscriber receives only null.
 */
package app.ui.entry;

import app.util.ErrorResponse;

public final class ErrorDeliveryRunnable implements Runnable {


	@Override
	public final void run() {EntryViewModel o = owner;
	ErrorResponse e = error;
		o.nodeData.setValue(e);
		o.nodeData.setValue(null);
	}


	public ErrorDeliveryRunnable(EntryViewModel owner, ErrorResponse error) {
		this.owner = owner;
		this.error = error;
	}




	public final EntryViewModel owner;
	public final ErrorResponse error;

}
