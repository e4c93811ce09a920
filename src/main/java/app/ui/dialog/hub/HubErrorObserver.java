/*
 * Shows hub loading errors to the user. When hubLiveData changes to a non-null ErrorResponse, it
 * appends the error text, ". " and the status code to a builder from StringUtils and shows the
 * text through MainThreadRunner.
 */
package app.ui.dialog.hub;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;

public final class HubErrorObserver implements Observer<ErrorResponse> {
	public final HubPresenter presenter;

	public HubErrorObserver( final HubPresenter _presenter ) {
		this.presenter = _presenter;
	}

	@Override
	public final void onChanged( final ErrorResponse error ) {
		// Null values are skipped because HubNotifyRunnable resets the LiveData to null right
		// after each error.
		if( error != null ) {
			final var s = StringUtils.newBuilder( presenter.dialog.progressHelper );
            s.append( error.error );
            s.append( ". " );
            s.append( error.statusCode );
			MainThreadRunner.runOnMainWithListener( s.toString(), presenter.dialog.requireContext(), null );

		}
	}
}
