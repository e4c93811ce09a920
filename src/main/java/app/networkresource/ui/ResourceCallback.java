/*
 * Routes the node from the controller's request to the main thread: a node carrying an error
 * result goes to reportError, otherwise a ResourcePoster publishes it to resourceData.
 */
package app.networkresource.ui;

import android.os.Handler;

import app.node.model.DeviceNode;
import app.util.ErrorResponse;

public final class ResourceCallback
        implements DeviceNode.NodeCallback {
    public final NetworkResourceViewModel viewModel;

    public ResourceCallback(NetworkResourceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onNode(DeviceNode node) {
        ErrorResponse err = node.result;
        if (err != null) {
            viewModel.reportError(err);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(
                    new ResourcePoster(viewModel, node));
        }
    }
}
