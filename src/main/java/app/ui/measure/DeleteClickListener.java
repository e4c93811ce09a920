/*
 * Handles a click on the delete layout by asking MainThreadRunner to show the delete confirmation
 * message with delete and cancel labels, handing it a DeleteConfirmListener bound to the same
 * dialog.
 */
package app.ui.measure;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;

// delete clicked
public final class DeleteClickListener implements View.OnClickListener {
	public final SelectMeasurementDialog dialog;

	@Override
	public final void onClick(View view) {
		MainThreadRunner.runOnMain(R.string.delete_dialog_msg, this.dialog.requireContext(), R.string.delete, R.string.cancel, new DeleteConfirmListener(this.dialog), null);
	}

	public DeleteClickListener(SelectMeasurementDialog dialog) {
		this.dialog = dialog;
	}
}
