package app.ui.commanddialog;

import android.util.Log;

import com.build.outline.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class ErrorObserver
implements b.n.q  {

	public ErrorObserver(ObserverBinder controller) {
		this.controller = controller;
	}

	@Override
	public final void a(Object value) {
		ErrorResponse error = (ErrorResponse) value;
		// Null is ignored, and PostErrorRunnable follows every error with a null.
		if (error != null) {
			Log.v(controller.TAG, "Error observed");
			StringBuilder sb = StringUtils.startBuilder(controller.fragment.progressHelper);
			StringUtils.appendPair(error.error, sb, ". ");
			// The message ends with the error's status code.
			MainThreadRunner.runOnMainWithListener(sb.append(error.statusCode).toString(),
			controller.fragment.v0(), null);
		}
	}

	public final ObserverBinder controller;
}
