/*
 * Receives the range fetch result. An error goes to postOnMainThread; otherwise the range is
 * posted to the main looper for RangeDeliveryRunnable. Without an application, the range is
 * dropped.
 */
package app.ui.entry;

import android.os.Handler;

import node.accepts.parameter.Parameter;

public final class RangeCallback implements Parameter.ParameterCallback {


	@Override
	public final void accept(Parameter range) {EntryViewModel o = owner;

		if (range.error != null) {
			o.postOnMainThread(range.error);
		} else {
			if (owner.application != null) {
				new Handler(owner.application.getMainLooper()).post(new RangeDeliveryRunnable(o, range));
			}
		}
	}


	public RangeCallback(EntryViewModel owner) {
		this.owner = owner;
	}


	public final EntryViewModel owner;
}
