/*
 * Click handler for the cancel button that behaves like the back row: it calls
 * finishDelayed(false), so the dialog closes without reporting success.
 */
package app.ui.commanddialog;

import android.view.View;

public final class CancelClickListener
implements View.OnClickListener {
	public CancelClickListener(CommandDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view) {
		fragment.finishDelayed(false);
	}
	public final CommandDialogFragment fragment;
}
