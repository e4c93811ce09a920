/*
 * Click listener that ends the hub picker with no selection; finishing with a null id makes the
 * caller receive a failed result.
 */
package app.ui.dialog.hub;

import android.view.View;

public final class HubCancelClickListener implements View.OnClickListener {
	public final HubListDialog dialog;

	public HubCancelClickListener( final HubListDialog _dialog ) {
		this.dialog = _dialog;
	}

	@Override
	public final void onClick( final View v ) {
		this.dialog.finishWithHubId( null );
	}
}
