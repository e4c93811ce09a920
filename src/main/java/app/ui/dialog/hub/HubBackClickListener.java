/*
 * Click listener that closes the hub picker without a choice by asking the dialog to finish with a
 * null hub id.
 */
package app.ui.dialog.hub;

import android.view.View;

public final class HubBackClickListener implements View.OnClickListener {
	public final HubListDialog dialog;

	public HubBackClickListener( final HubListDialog _dialog ) {
		this.dialog = _dialog;
	}

	@Override
	public final void onClick( final View v ) {
		this.dialog.finishWithHubId( null );
	}
}
