/*
 * Publishes a module result to modulesData on the main thread.
 */
package app.admin.ui;

import app.isy.soap.client.SoapRequest;

public final class ModulesPoster implements Runnable {
    public final AdminViewModel viewModel;
    public final SoapRequest result;

    public ModulesPoster(AdminViewModel viewModel, SoapRequest soapRequest) {
        this.viewModel = viewModel;
        this.result = soapRequest;
    }

    @Override
    public final void run() {
        viewModel.modulesData.setValue(result);
        // Reset right after delivery so a later subscriber, such as a recreated view, does not
        // receive this result again. The observers ignore null.
        viewModel.modulesData.setValue(null);
    }
}
