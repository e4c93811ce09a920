/*
 * Callback handed to the delete prompt; when invoked it only writes a verbose log line under the
 * dialog's tag.
 */
package app.ui.measure;

import android.util.Log;

import app.util.MainThreadRunner;

public final class DeleteConfirmListener implements MainThreadRunner.Callback {
	public final SelectMeasurementDialog dialog;

	@Override
	public final void invoke() {
		Log.v(dialog.tag, "TODO");
	}

	public DeleteConfirmListener(SelectMeasurementDialog dialog) {
		this.dialog = dialog;
	}
}
