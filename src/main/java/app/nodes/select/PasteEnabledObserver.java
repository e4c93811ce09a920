/*
 * Copies each non-null Boolean it observes into the dialog's pasteEnabled, which decides the
 * adapter's paste row. It then calls the binder's startLoaderIfReady. Null values are ignored.
 */
package app.nodes.select;

public final class PasteEnabledObserver implements androidx.lifecycle.Observer {

    public final NodeDialogBinder viewModel;

    public PasteEnabledObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean pasteEnabled = (Boolean) value;
        if (pasteEnabled != null) {
            viewModel.fragment.pasteEnabled = pasteEnabled;
            viewModel.startLoaderIfReady();
        }
    }
}
