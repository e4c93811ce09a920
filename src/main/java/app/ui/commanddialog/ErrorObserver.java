/*
 * Shows each non-null error posted on errorData as a message built from the progress manager, the
 * error text and the status code. PostErrorRunnable resets errorData to null right after each
 * error, and that null is skipped here.
 */
package app.ui.commanddialog;

import android.util.Log;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class ErrorObserver
implements Observer  {

	public ErrorObserver(ObserverBinder controller) {
		this.controller = controller;
	}

	@Override
	public final void onChanged(Object value) {
		ErrorResponse error = (ErrorResponse) value;
		if (error != null) {
			Log.v(controller.TAG, "Error observed");
			StringBuilder sb = StringUtils.startBuilder(controller.fragment.progressHelper);
			StringUtils.appendPair(error.error, sb, ". ");
			MainThreadRunner.runOnMainWithListener(sb.append(error.statusCode).toString(),
			controller.fragment.requireContext(), null);
		}
	}

	public final ObserverBinder controller;
}
