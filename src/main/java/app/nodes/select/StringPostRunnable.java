/*
 * Puts the held String into the view model's parentAddressLiveData. LiveData setValue must run on
 * the main thread, so post this runnable there.
 */
package app.nodes.select;

public final class StringPostRunnable implements Runnable {

    public final NodeDialogViewModel dataModel;
    public final String value;

    public StringPostRunnable(NodeDialogViewModel dataModel, String value) {
        this.dataModel = dataModel;
        this.value = value;
    }

    @Override
    public final void run() {
        dataModel.parentAddressLiveData.setValue(value);
    }
}
