/*
 * Turns each non-null ErrorResponse from the view model's error LiveData into a message for the
 * user: a builder started by StringUtils, then the error text joined with ". ", then the status
 * code, shown through MainThreadRunner. Null values mark a cleared error and are skipped.
 */
package app.ui.measure;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import common.text.StringUtils;
import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer {
	public final ObserverRegistry observer;

	@Override
	public final void onChanged(Object value) {
		ErrorResponse errorResponse = (ErrorResponse) value;
		if (errorResponse != null) {
			Log.v(observer.tag, "Error observed");
			StringBuilder message = StringUtils.newBuilder(observer.dialog.loadingIndicator);
			StringUtils.appendWithSeparator(errorResponse.error, message, ". ");
			MainThreadRunner.runOnMainWithListener(message.append(errorResponse.statusCode).toString(), observer.dialog.requireContext(), null);
			// An error kept for a paused dialog is shown once, then cleared.
			observer.dialog.viewModel.errorLiveData.setValue(null);
		}
	}

	public ErrorObserver(ObserverRegistry observer) {
		this.observer = observer;
	}
}
