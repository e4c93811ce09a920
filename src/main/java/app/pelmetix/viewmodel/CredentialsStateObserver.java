/*
 * Reacts to a delivered node slot by restarting loaders 4 and 3 with the dashboard as their
 * callbacks, then clearing the loading flag keyed by the slot's label.
 */
package app.pelmetix.viewmodel;

import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import c.c.app.isy.model.NodeSlot;

public final class CredentialsStateObserver implements Observer<NodeSlot> {
    public final DashboardObservers wrapper;

    public CredentialsStateObserver(DashboardObservers wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged(NodeSlot value) {
        if (value != null) {
            // restartLoader discards any existing loader with that id and runs a fresh load.
            LoaderManager.getInstance(wrapper.dashboard).restartLoader(4, null, wrapper.dashboard);
            LoaderManager.getInstance(wrapper.dashboard).restartLoader(3, null, wrapper.dashboard);
            wrapper.dashboard.loadingIndicator.setFlagDeferred(value.label, false);
        }
    }
}
