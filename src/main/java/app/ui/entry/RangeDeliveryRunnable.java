/*
 * Runs on the main looper and sets the fetched range on statusData, since LiveData.setValue must
 * be called from the main thread.
 */
package app.ui.entry;

import node.accepts.parameter.Parameter;

public final class RangeDeliveryRunnable implements Runnable {


	@Override
	public final void run() {EntryViewModel o = owner;
	Parameter t = range;
		o.statusData.setValue(t);
	}


	public RangeDeliveryRunnable(EntryViewModel owner, Parameter range) {
		this.owner = owner;
		this.range = range;
	}


		public final EntryViewModel owner;
		public final Parameter range;

}
