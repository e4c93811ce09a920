/*
 * Main-thread step that publishes a successful NodeInfoRequest to sceneLiveData and then resets
 * the value to null.
 */
package app.home.controller;

import app.node.address.NodeInfoRequest;

public final class HubResultPoster implements Runnable {
    public HubResultPoster(HomeViewModel homeviewmodel, NodeInfoRequest nodeinforequest) {
        this.viewModel = homeviewmodel;
        this.hub = nodeinforequest;
    }

    @Override
    public final void run() {
        viewModel.sceneLiveData.setValue(hub);
        // The null reset keeps LiveData from replaying this request to observers that attach
        // later.
        viewModel.sceneLiveData.setValue(null);
    }

    public final NodeInfoRequest hub;
    public final HomeViewModel viewModel;
}
