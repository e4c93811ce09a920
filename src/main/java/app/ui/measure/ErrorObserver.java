package app.ui.measure;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import common.text.StringUtils;

public final class ErrorObserver implements b.n.q {
	public final ObserverRegistry observer;

	@Override
	public final void a(Object value) {
		ObserverRegistry observer = this.observer;
		ErrorResponse errorResponse = (ErrorResponse) value;
		// ErrorPostTask resets errorLiveData to null right after each error, so that null pass
		// must be ignored here.
		if (errorResponse != null) {
			Log.v(observer.tag, "Error observed");
			StringBuilder message = StringUtils.l(observer.dialog.loadingIndicator);
			StringUtils.w(errorResponse.error, message, ". ");
			MainThreadRunner.runOnMainWithListener(message.append(errorResponse.statusCode).toString(), observer.dialog.v0(), null);
		}
	}

	public ErrorObserver(ObserverRegistry observer) {
		this.observer = observer;
	}
}
