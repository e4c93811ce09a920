/*
 * Receives a node load result from the data repository: a result that carries an error is posted
 * as an error, otherwise the node is posted to the main looper and delivered through nodeLiveData.
 */
package app.pelmetix.viewmodel;

import android.os.Handler;

import app.node.model.DeviceNode;

public final class NodeLoadCallback implements DeviceNode.NodeCallback {
    public final PelmeTixViewModel viewModel;

    public NodeLoadCallback(PelmeTixViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onNode(DeviceNode data) {
        if (data.result != null) {
            viewModel.postError(data.result);
            return;
        }

        if (viewModel.application == null) return;

        new Handler(viewModel.application.getMainLooper()).post(
                new NodeDeliveryRunnable(viewModel, data));
    }
}
