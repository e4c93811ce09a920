package app.nodes.select;

public final class NodeAddressObserver implements b.n.q {

    public final NodeDialogBinder viewModel;

    public NodeAddressObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(Object value) {
        // Unlike the other observers, this one only stores the value and never calls
        // startLoaderIfReady.
        String nodeAddress = (String) value;
        if (nodeAddress != null) {
            viewModel.fragment.nodeAddress = nodeAddress;
        }
    }
}
