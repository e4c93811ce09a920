/*
 * Delivers the string picker's outcome after the delay from finishWithResult. It sends a result
 * bundle to the parent fragment manager under the dialog's request key, then dismisses the dialog.
 */
package app.ui.dialog.list;

import android.os.Bundle;

public final class DelayedReturnRunnable implements Runnable {
	public final StringListDialog dialog;
	public final String message;

	public DelayedReturnRunnable( final StringListDialog _dialog, final String _message ) {
		this.dialog = _dialog;
		this.message = _message;
	}

	// Hands the selection back as a fragment result and dismisses the dialog
	@Override
	public final void run() {
		final Bundle bundle = new Bundle();
		// A null message means cancelled and sends only SUCCESS_BOOLEAN false. Otherwise the
		// chosen string travels under STRING_OBJECT.
		if( message != null ) {
			bundle.putBoolean( "SUCCESS_BOOLEAN", true );
			bundle.putString( "STRING_OBJECT", message );
		}
		else {
			bundle.putBoolean( "SUCCESS_BOOLEAN", false );
		}
		dialog.getParentFragmentManager().setFragmentResult( dialog.requestKey, bundle );
		dialog.dismiss();
	}
}
