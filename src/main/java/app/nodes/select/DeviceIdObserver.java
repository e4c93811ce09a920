/*
 * Copies each non-null Long it observes into the dialog's deviceId, then calls the binder's
 * startLoaderIfReady so it can check again. Null values are ignored.
 */
package app.nodes.select;

public final class DeviceIdObserver implements androidx.lifecycle.Observer {

    public final NodeDialogBinder viewModel;

    public DeviceIdObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        Long deviceId = (Long) value;
        if (deviceId != null) {
            viewModel.fragment.deviceId = deviceId;
            viewModel.startLoaderIfReady();
        }
    }
}
