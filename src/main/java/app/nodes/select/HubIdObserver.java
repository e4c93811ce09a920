/*
 * Copies each non-null Long it observes into the dialog's hubId, then calls the binder's
 * startLoaderIfReady so it can check again. Null values are ignored.
 */
package app.nodes.select;

public final class HubIdObserver implements androidx.lifecycle.Observer {

    public final NodeDialogBinder viewModel;

    public HubIdObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        Long hubId = (Long) value;
        if (hubId != null) {
            viewModel.fragment.hubId = hubId;
            viewModel.startLoaderIfReady();
        }
    }
}
