package app.ui.nodeparam.model;

import android.os.Handler;

import app.node.model.DeviceNode;

/**
 * Receives the node of the parameter dialog. Errors go through postError; the node is handed to
 * parameters on the main looper.
 */
public final class NodeValuesCallback implements DeviceNode.NodeCallback {
    public final NodeParamViewModel viewModel;

    public NodeValuesCallback(NodeParamViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onNode(final DeviceNode node) {
        if (node.result != null) {
            viewModel.postError(node.result);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    viewModel.parameters.setValue(node);
                }
            });
        }
    }
}
