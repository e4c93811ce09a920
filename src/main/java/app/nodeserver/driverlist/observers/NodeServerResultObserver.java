/*
 * Relays each PortalSettings result from the observed LiveData to the controller's
 * receivedResultMsg, which turns success or error results into user messages and clears progress
 * flags.
 */
package app.nodeserver.driverlist.observers;

import androidx.lifecycle.Observer;

import portal.settings.PortalSettings;

public final class NodeServerResultObserver implements Observer<PortalSettings> {
    public final NodeServerListController presenter;

    public NodeServerResultObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void onChanged(PortalSettings value) {
        this.presenter.receivedResultMsg(value);
    }
}
