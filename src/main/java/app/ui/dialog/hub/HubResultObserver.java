package app.ui.dialog.hub;

import b.n.q;

import app.system.config.SystemList;

public final class HubResultObserver implements q<SystemList> {
	public final HubPresenter presenter;

	public HubResultObserver( final HubPresenter _presenter ) {
		this.presenter = _presenter;
	}

	@Override
	public final void a( final SystemList systemList ) {
		final var presenter = this.presenter;
		// Null values are ignored. Otherwise the list replaces hubs before the adapter is told to
		// refresh.
		if( systemList != null ) {
			presenter.dialog.hubs = systemList.systems;
			presenter.dialog.adapter.a.b();

			presenter.dialog.progressHelper.d( systemList.name, false );
		}
	}
}
