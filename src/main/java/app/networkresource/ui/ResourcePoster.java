/*
 * Runnable that sets a DeviceNode into resourceData; ResourceCallback posts it to the main looper
 * because LiveData.setValue needs the main thread.
 */
package app.networkresource.ui;

import app.node.model.DeviceNode;

public final class ResourcePoster implements Runnable {
    public final NetworkResourceViewModel viewModel;
    public final DeviceNode resource;

    public ResourcePoster(NetworkResourceViewModel viewModel, DeviceNode resource) {
        this.viewModel = viewModel;
        this.resource = resource;
    }

    @Override
    public final void run() {
        viewModel.resourceData.setValue(resource);
    }
}
