/*
 * Publishes a portal list to portalsData on the main thread.
 */
package app.admin.ui;

import portal.store.PortalList;

public final class PortalsPoster implements Runnable {
    public final AdminViewModel viewModel;
    public final PortalList result;

    public PortalsPoster(AdminViewModel viewModel, PortalList portalList) {
        this.viewModel = viewModel;
        this.result = portalList;
    }

    @Override
    public final void run() {
        viewModel.portalsData.setValue(result);
        // Reset right after delivery so a recreated view does not reopen the picker with an old
        // list.
        viewModel.portalsData.setValue(null);
    }
}
