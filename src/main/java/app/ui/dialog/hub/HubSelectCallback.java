/*
 * Confirmation callback for a hub whose socketPersistenceStatus is not 2. When invoked, it
 * finishes the owning HubListDialog with that hub's id, reaching the dialog through the click
 * listener that created it.
 */
package app.ui.dialog.hub;

import app.system.config.SystemConfig;
import app.util.MainThreadRunner;

public final class HubSelectCallback implements MainThreadRunner.Callback {
	public final HubItemClickListener clickListener;
	public final SystemConfig entry;

	public HubSelectCallback( final HubItemClickListener _clickListener, final SystemConfig _entry ) {
		this.clickListener = _clickListener;
		this.entry = _entry;
	}

	@Override
	public final void invoke() {
		final var dialog = this.clickListener;
		final var systemConfig = this.entry;
		dialog.dialog.finishWithHubId( systemConfig.getId() );
	}
}
