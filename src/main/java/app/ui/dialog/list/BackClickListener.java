/*
 * Click listener that closes the string picker without a choice by finishing the dialog with a
 * null result.
 */
package app.ui.dialog.list;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
	public final StringListDialog dialog;

	public BackClickListener( final StringListDialog _dialog ) {
		this.dialog = _dialog;
	}

	@Override
	public final void onClick( final View v ) {
		this.dialog.finishWithResult( null );
	}
}
