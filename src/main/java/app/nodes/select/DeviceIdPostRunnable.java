/*
 * Puts the held Long into the view model's hubIdLiveData. LiveData setValue must run on the main
 * thread, so post this runnable there.
 */
package app.nodes.select;

public final class DeviceIdPostRunnable implements Runnable {

    public final NodeDialogViewModel dataModel;
    public final Long deviceId;

    public DeviceIdPostRunnable(NodeDialogViewModel dataModel, Long deviceId) {
        this.dataModel = dataModel;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        dataModel.hubIdLiveData.setValue(deviceId);
    }
}
