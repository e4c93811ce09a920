/*
 * Handles taps on hub rows. It reads the row's Quad from the view tag and looks the hub up in the
 * dialog's list. It then either returns the hub at once or first shows a confirmation whose
 * HubSelectCallback returns it.
 */
package app.ui.dialog.hub;

import android.view.View;

import app.system.config.SystemConfig;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;

public class HubItemClickListener implements View.OnClickListener {
	public final HubListDialog dialog;

	public HubItemClickListener( final HubListDialog _dialog ) {
		this.dialog = _dialog;
	}

	@Override
	public void onClick( final View v ) {
		// The tag is read with top as the section id and right as the index into dialog.hubs.
		final Quad listItem = (Quad) v.getTag();
		final SystemConfig systemConfig;

		// fromId throws IllegalArgumentException for any id other than 0, so an unknown section
		// fails here before the switch.
		final var itemSection = HubListAdapter.HubSection.fromId( listItem.top );
		switch( itemSection ) {
			case initial:
				systemConfig = this.dialog.hubs.get( listItem.right );

				// Status 2 is returned directly; any other status asks for confirmation first
				final var status = systemConfig.socketPersistenceStatus;
				if( status == 2 ) {
					this.dialog.finishWithHubId( systemConfig.getId() );
				}
				else {
					// Picking the hub is deferred to HubSelectCallback, which finishes the dialog
					// only when MainThreadRunner invokes it.
					MainThreadRunner.runOnMain( R.string.systems_disabled_desc, dialog.requireContext(), R.string.cancel,
							R.string.ok, null, new HubSelectCallback( this, systemConfig ) );
				}

				break;
			default:
				MainThreadRunner.runOnMainWithListener( "Could not match section", dialog.requireContext(), null );
		}
	}
}
