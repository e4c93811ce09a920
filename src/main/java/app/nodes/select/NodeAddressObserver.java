/*
 * Stores each non-null String it observes as the dialog's nodeAddress, which NodeResultRunnable
 * uses as the result key. Unlike the other observers, it does not call startLoaderIfReady.
 */
package app.nodes.select;

public final class NodeAddressObserver implements androidx.lifecycle.Observer {

    public final NodeDialogBinder viewModel;

    public NodeAddressObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        String nodeAddress = (String) value;
        if (nodeAddress != null) {
            viewModel.fragment.nodeAddress = nodeAddress;
        }
    }
}
