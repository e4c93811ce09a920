/*
 * Receives the outcome of ListAccessoriesTask and forwards it to HubViewModel on the main looper.
 * A list whose error field is set goes to hubLiveData through HubNotifyRunnable, and any other
 * list goes to resultLiveData through HubFailRunnable.
 */
package app.ui.dialog.hub;

import android.os.Handler;

import app.system.config.SystemList;

public final class HubResultListener implements SystemList.ListListener {
	public final HubViewModel presenter;

	public HubResultListener( final HubViewModel _presenter ) {
		this.presenter = _presenter;
	}

	@Override
	public final void onLoaded( final SystemList hubResult ) {
		final var error = hubResult.error;
		if( error != null ) {
			// LiveData.setValue must run on the main thread, hence the Handler on the
			// application's main looper. Without an application the result is dropped.
			if( presenter.application != null ) {
				final var handler = new Handler( presenter.application.getMainLooper() );
				final var r = new HubNotifyRunnable(presenter, error);
				handler.post( r );
			}
		}
		else {
			if( presenter.application != null ) {
				final var handler = new Handler( presenter.application.getMainLooper() );
				final var r = new HubFailRunnable(presenter, hubResult);
				handler.post( r );
			}
		}
	}
}
