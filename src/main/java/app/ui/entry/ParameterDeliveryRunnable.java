/*
 * Runs on the main looper and sets the fetched node on entryData, since LiveData.setValue must be
 * called from the main thread.
 */
package app.ui.entry;

import app.node.model.DeviceNode;

public final class ParameterDeliveryRunnable implements Runnable {


	@Override
	public final void run() {EntryViewModel o = owner;
		DeviceNode p = parameter;
		o.entryData.setValue(p);
	}


	public ParameterDeliveryRunnable(EntryViewModel owner, DeviceNode parameter) {
		this.owner = owner;
		this.parameter = parameter;
	}



	public final EntryViewModel owner;
	public final DeviceNode parameter;
}
