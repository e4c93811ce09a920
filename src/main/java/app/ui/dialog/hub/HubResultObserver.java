/*
 * Applies a loaded hub list to the dialog. It replaces dialog.hubs, redraws every row through the
 * adapter and clears the progress flag named by the list's name.
 */
package app.ui.dialog.hub;

import androidx.lifecycle.Observer;

import app.system.config.SystemList;

public final class HubResultObserver implements Observer<SystemList> {
	public final HubPresenter presenter;

	public HubResultObserver( final HubPresenter _presenter ) {
		this.presenter = _presenter;
	}

	@Override
	public final void onChanged( final SystemList systemList ) {
		if( systemList != null ) {
			presenter.dialog.hubs = systemList.systems;
			presenter.dialog.adapter.notifyDataSetChanged();

			// This clears the loading flag raised in HubPresenter only if the list's name is
			// getHubObjects.
			presenter.dialog.progressHelper.setFlagDeferred( systemList.name, false );
		}
	}
}
