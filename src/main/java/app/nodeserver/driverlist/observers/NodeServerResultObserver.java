package app.nodeserver.driverlist.observers;

import b.n.q;

import portal.settings.PortalSettings;

/**
 * Passes each PortalSettings result to receivedResultMsg, which only reacts to the names success
 * and error.
 */
public final class NodeServerResultObserver implements q<PortalSettings> {
    public final NodeServerListController presenter;

    public NodeServerResultObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void a(PortalSettings value) {
        this.presenter.receivedResultMsg(value);
    }
}
