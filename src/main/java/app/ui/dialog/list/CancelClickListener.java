/*
 * Click listener that ends the string picker with no selection; the null result makes the caller
 * receive SUCCESS_BOOLEAN false.
 */
package app.ui.dialog.list;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final StringListDialog dialog;

	public CancelClickListener( final StringListDialog _dialog ) {
		this.dialog = _dialog;
	}

	@Override
	public final void onClick( final View v ) {
		this.dialog.finishWithResult( null );
	}
}
