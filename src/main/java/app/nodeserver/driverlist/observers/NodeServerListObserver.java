/*
 * Hands each FacilityCollection from the observed LiveData to the controller's
 * nodeServerListReceived, which refreshes the driver list only when the collection matches the
 * fragment's portalUserId and isyUuid.
 */
package app.nodeserver.driverlist.observers;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;

public final class NodeServerListObserver implements Observer<FacilityCollection> {
    public final NodeServerListController presenter;

    public NodeServerListObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void onChanged(FacilityCollection value) {
        this.presenter.nodeServerListReceived(value);
    }
}
