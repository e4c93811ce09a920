/*
 * Runs on the main thread to publish a NodeSlot to programLiveData and then reset the value to
 * null.
 */
package app.home.controller;

import c.c.app.isy.model.NodeSlot;

public final class CredentialsResultPoster implements Runnable {
    public CredentialsResultPoster(HomeViewModel homeviewmodel, NodeSlot nodeSlot) {
        this.viewModel = homeviewmodel;
        this.credentials = nodeSlot;
    }

    @Override
    public final void run() {
        viewModel.programLiveData.setValue(credentials);
        // Clearing right away stops LiveData from replaying this slot to observers that become
        // active later.
        viewModel.programLiveData.setValue(null);
    }

    public final NodeSlot credentials;
    public final HomeViewModel viewModel;
}
