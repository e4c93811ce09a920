/*
 * Click handler for the back row that closes the dialog through finishDelayed(false), so the
 * parent receives a result with success false.
 */
package app.ui.commanddialog;

import android.view.View;

public final class BackClickListener
implements View.OnClickListener {
	public BackClickListener(CommandDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view) {
		fragment.finishDelayed(false);
	}
	public final CommandDialogFragment fragment;
}
