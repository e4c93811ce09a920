/*
 * Writes nodeAddress into the view model's requestKeyLiveData when run. LiveData setValue needs
 * the main thread, so this runnable is meant to be posted there.
 */
package app.nodes.select;

public final class AddressPostRunnable implements Runnable {

    public final NodeDialogViewModel dataModel;
    public final String nodeAddress;

    public AddressPostRunnable(NodeDialogViewModel dataModel, String nodeAddress) {
        this.dataModel = dataModel;
        this.nodeAddress = nodeAddress;
    }

    @Override
    public final void run() {
        dataModel.requestKeyLiveData.setValue(nodeAddress);
    }
}
