package app.ui.commanddialog;

import android.os.Bundle;

/**
 * Runs 100 ms after finishDelayed and sends the outcome under the fragment's requestKey before
 * calling dismiss().
 */
public final class DismissWithResult
implements Runnable {

	public DismissWithResult(CommandDialogFragment fragment, boolean success) {
		this.fragment = fragment; this.success = success;
	}

	@Override
	public final void run() {
		Bundle resultBundle = new Bundle();
		// SUCCESS_BOOLEAN is always written, true or false, so a reader's default value never
		// applies.
		if (success) {
			resultBundle.putBoolean("SUCCESS_BOOLEAN", true);
		} else {
			resultBundle.putBoolean("SUCCESS_BOOLEAN", false);
		}
		fragment.getParentFragmentManager().setFragmentResult(fragment.requestKey, resultBundle);
		fragment.dismiss();
	}

	public final CommandDialogFragment fragment;
	public final boolean success;
}
