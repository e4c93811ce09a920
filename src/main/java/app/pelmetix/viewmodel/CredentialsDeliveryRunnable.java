/*
 * Publishes a node slot on the main thread as a one-shot event: setValue notifies active observers
 * at once, and resetting to null means later observers only see null, which they ignore.
 */
package app.pelmetix.viewmodel;

import c.c.app.isy.model.NodeSlot;

public final class CredentialsDeliveryRunnable implements Runnable {
    public final PelmeTixViewModel viewModel;
    public final NodeSlot credentials;

    public CredentialsDeliveryRunnable(PelmeTixViewModel viewModel, NodeSlot credentials) {
        this.viewModel = viewModel;
        this.credentials = credentials;
    }

    @Override
    public final void run() {
        viewModel.credentialsLiveData.setValue(credentials);
        viewModel.credentialsLiveData.setValue(null);
    }
}
