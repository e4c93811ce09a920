/*
 * Main-thread step that publishes a fetched device list to hubObjectsLiveData; setValue must run
 * on the main thread, which is why HubObjectsCallback posts this task to the main looper.
 */
package app.isy.select;

import portal.device.DeviceList;

public final class HubObjectUpdateTask implements Runnable {
    public final PortalViewModel viewModel;
    public final DeviceList hubObject;

    @Override
    public final void run() {
        viewModel.hubObjectsLiveData.setValue(hubObject);
    }

    public HubObjectUpdateTask(PortalViewModel viewModel, DeviceList hubObject) {
        this.viewModel = viewModel;
        this.hubObject = hubObject;
    }
}
