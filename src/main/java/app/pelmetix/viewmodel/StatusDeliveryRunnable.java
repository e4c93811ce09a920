/*
 * Publishes a node status result on the main thread and immediately resets statusLiveData to null,
 * so only observers active at that moment receive the status, and they receive it once.
 */
package app.pelmetix.viewmodel;

import app.isy.node.request.NodeFetcher;

public final class StatusDeliveryRunnable implements Runnable {
    public final PelmeTixViewModel viewModel;
    public final NodeFetcher status;

    public StatusDeliveryRunnable(PelmeTixViewModel viewModel, NodeFetcher status) {
        this.viewModel = viewModel;
        this.status = status;
    }

    @Override
    public final void run() {
        viewModel.statusLiveData.setValue(status);
        viewModel.statusLiveData.setValue(null);
    }
}
