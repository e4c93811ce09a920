/*
 * Feeds each FacilityParser update from the observed LiveData to the controller's
 * updateNodeServer, which replaces the shown driver info only when user, isyUuid and slot all
 * match.
 */
package app.nodeserver.driverlist.observers;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityParser;

public final class NodeServerUpdateObserver implements Observer<FacilityParser> {
    public final NodeServerListController presenter;

    public NodeServerUpdateObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void onChanged(FacilityParser value) {
        this.presenter.updateNodeServer(value);
    }
}
