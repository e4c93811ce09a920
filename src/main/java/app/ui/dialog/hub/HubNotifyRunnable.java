/*
 * HubResultListener posts this to the main looper when a load reports an error. It publishes the
 * ErrorResponse on hubLiveData for HubErrorObserver.
 */
package app.ui.dialog.hub;

import app.util.ErrorResponse;

public final class HubNotifyRunnable implements Runnable {
	public final HubViewModel presenter;
	public final ErrorResponse hubResult;

	public HubNotifyRunnable( final HubViewModel _presenter, final ErrorResponse _hubResult ) {
		this.presenter = _presenter;
		this.hubResult = _hubResult;
	}

	@Override
	public final void run() {
		presenter.hubLiveData.setValue( hubResult );
		// Resetting to null right away stops LiveData from replaying the same error to an observer
		// that becomes active later.
		presenter.hubLiveData.setValue( null );
	}
}
