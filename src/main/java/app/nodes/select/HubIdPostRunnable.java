/*
 * Puts the held Long into the view model's layoutTypeLiveData. LiveData setValue must run on the
 * main thread, so post this runnable there.
 */
package app.nodes.select;

public final class HubIdPostRunnable implements Runnable {

    public final NodeDialogViewModel dataModel;
    public final Long hubId;

    public HubIdPostRunnable(NodeDialogViewModel dataModel, Long hubId) {
        this.dataModel = dataModel;
        this.hubId = hubId;
    }

    @Override
    public final void run() {
        dataModel.layoutTypeLiveData.setValue(hubId);
    }
}
