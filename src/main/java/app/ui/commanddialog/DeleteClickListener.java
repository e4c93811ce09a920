/*
 * Click handler for the delete row. It shows a prompt built from delete_dialog_msg with delete and
 * cancel labels and passes a PlaceholderAction as a callback. onCreateView sets this row to GONE.
 */
package app.ui.commanddialog;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;

public final class DeleteClickListener
implements View.OnClickListener {
	public DeleteClickListener(CommandDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view) {
		MainThreadRunner.runOnMain(R.string.delete_dialog_msg,
			fragment.requireContext(), R.string.delete, R.string.cancel, new PlaceholderAction(fragment), null);
	}
	public final CommandDialogFragment fragment;
}
