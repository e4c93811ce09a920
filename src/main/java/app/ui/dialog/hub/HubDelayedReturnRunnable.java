/*
 * Delivers the hub picker's outcome once the delay from HubListDialog.finishWithHubId has passed.
 * It publishes a result bundle to the parent fragment manager under the dialog's request key, then
 * dismisses the dialog.
 */
package app.ui.dialog.hub;

import android.os.Bundle;

public final class HubDelayedReturnRunnable implements Runnable {
	public final HubListDialog dialog;
	public final Long hubId;

	public HubDelayedReturnRunnable( final HubListDialog _dialog, final Long _hubId ) {
		this.dialog = _dialog;
		this.hubId = _hubId;
	}

	// Hands the chosen hub back as a fragment result and dismisses the dialog
	@Override
	public final void run() {
		final Bundle bundle = new Bundle();
		// A null hubId means the user cancelled, so only SUCCESS_BOOLEAN false is sent. A chosen
		// hub also carries its id and the dialog's request id.
		if( hubId != null ) {
			bundle.putBoolean( "SUCCESS_BOOLEAN", true );
			bundle.putLong( "BUNDLE_KEY_HUB_ID_LONG", hubId );
			bundle.putInt( "BUNDLE_KEY_REQUEST_ID_IN", dialog.requestId );
		}
		else {
			bundle.putBoolean( "SUCCESS_BOOLEAN", false );
		}
		dialog.getParentFragmentManager().setFragmentResult( dialog.requestKey, bundle );
		dialog.dismiss();
	}
}
