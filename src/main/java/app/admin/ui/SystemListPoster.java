/*
 * Publishes a hub list to systemsData on the main thread.
 */
package app.admin.ui;

import app.system.config.SystemList;

public final class SystemListPoster implements Runnable {
    public final AdminViewModel viewModel;
    public final SystemList result;

    public SystemListPoster(AdminViewModel viewModel, SystemList systemList) {
        this.viewModel = viewModel;
        this.result = systemList;
    }

    @Override
    public final void run() {
        viewModel.systemsData.setValue(result);
        // Reset right after delivery so a later subscriber does not act on the same list a second
        // time.
        viewModel.systemsData.setValue(null);
    }
}
