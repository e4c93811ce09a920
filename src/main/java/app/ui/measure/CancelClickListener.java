/*
 * Cancel button handler that closes the dialog through returnWithResult with no selection, giving
 * a SUCCESS_BOOLEAN false result.
 */
package app.ui.measure;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final SelectMeasurementDialog dialog;

	@Override
	public final void onClick(View view) {
		this.dialog.returnWithResult(null);
	}

	public CancelClickListener(SelectMeasurementDialog dialog) {
		this.dialog = dialog;
	}
}
