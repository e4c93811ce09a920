/*
 * Click handler for the back layout; it ends the dialog with a null result, which
 * SelectionResultTask reports as unsuccessful.
 */
package app.ui.measure;

import android.view.View;

// back button complete dialog edit
public final class BackClickListener implements View.OnClickListener {
	public final SelectMeasurementDialog dialog;

	@Override
	public final void onClick(View view) {
		this.dialog.returnWithResult(null);
	}

	public BackClickListener(SelectMeasurementDialog dialog) {
		this.dialog = dialog;
	}
}
