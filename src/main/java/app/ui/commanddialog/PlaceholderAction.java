/*
 * Callback given to the delete prompt; invoking it writes a verbose log line under the fragment's
 * tag.
 */
package app.ui.commanddialog;

import android.util.Log;

import app.util.MainThreadRunner;

public final class PlaceholderAction
implements MainThreadRunner.Callback {

	public PlaceholderAction(CommandDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void invoke() {
		Log.v(fragment.TAG, "TODO");
	}
	public final CommandDialogFragment fragment;
}
