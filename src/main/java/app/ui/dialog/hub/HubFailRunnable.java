/*
 * HubResultListener posts this to the main looper for a load without an error. It publishes the
 * loaded SystemList on resultLiveData, where HubResultObserver picks it up.
 */
package app.ui.dialog.hub;

import app.system.config.SystemList;

public final class HubFailRunnable implements Runnable {
	public final HubViewModel presenter;
	public final SystemList hubResult;

	public HubFailRunnable( final HubViewModel _presenter, final SystemList _hubResult ) {
		this.presenter = _presenter;
		this.hubResult = _hubResult;
	}

	@Override
	public final void run() {
		presenter.resultLiveData.setValue( hubResult );
	}
}
