/*
 * Copies each non-null String it observes into the dialog's parentAddress, the folder loader 1
 * lists. It then calls the binder's startLoaderIfReady. Null values are ignored.
 */
package app.nodes.select;

public final class ParentAddressObserver implements androidx.lifecycle.Observer {

    public final NodeDialogBinder viewModel;

    public ParentAddressObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        String parentAddress = (String) value;
        if (parentAddress != null) {
            viewModel.fragment.parentAddress = parentAddress;
            viewModel.startLoaderIfReady();
        }
    }
}
