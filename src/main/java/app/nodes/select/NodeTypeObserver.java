/*
 * Copies each non-null NodeType it observes into the dialog's nodeType, which loader 1's query
 * reads. It then calls the binder's startLoaderIfReady. Null values are ignored.
 */
package app.nodes.select;

import app.model.NodeType;

public final class NodeTypeObserver implements androidx.lifecycle.Observer {

    public final NodeDialogBinder viewModel;

    public NodeTypeObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        NodeType nodeType = (NodeType) value;
        if (nodeType != null) {
            viewModel.fragment.nodeType = nodeType;
            viewModel.startLoaderIfReady();
        }
    }
}
