/*
 * Delivers the outcome of a node status request: an error on the result goes to the view model's
 * error stream, otherwise the result reaches statusLiveData on the main thread through
 * StatusDeliveryRunnable.
 */
package app.pelmetix.viewmodel;

import android.os.Handler;
import android.util.Log;

import app.isy.node.request.NodeFetcher;

public final class StatusCallback implements NodeFetcher.NodeFetchCallback {
    public final PelmeTixViewModel viewModel;

    public StatusCallback(PelmeTixViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFetched(NodeFetcher status) {
        Log.v(viewModel.tag, "makeSingleNodeRequestAndInsertion Returned");
        if (status.error != null) {
            viewModel.postError(status.error);
            return;
        }

        if (viewModel.application == null) return;

        new Handler(viewModel.application.getMainLooper()).post(
                new StatusDeliveryRunnable(viewModel, status));
    }
}
