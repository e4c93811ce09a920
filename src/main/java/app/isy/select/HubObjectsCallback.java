/*
 * Receives the repository's device-list result and hands it to the main looper. A list carrying an
 * ErrorResponse becomes a NodeUpdateTask, and any other list goes out whole through
 * HubObjectUpdateTask.
 */
package app.isy.select;

import android.os.Handler;

import portal.device.DeviceList;
import app.util.ErrorResponse;

public final class HubObjectsCallback implements DeviceList.DeviceListener {
    public final PortalViewModel viewModel;

    @Override
    public final void onResult(DeviceList deviceList) {
        ErrorResponse error = deviceList.error;
        if (error != null) {
            // With no application there is no looper to post to, so the result is dropped.
            if (viewModel.application != null) {
                (new Handler(viewModel.application.getMainLooper()))
                        .post(new NodeUpdateTask(viewModel, error));
            }
        } else if (viewModel.application != null) {
            (new Handler(viewModel.application.getMainLooper()))
                    .post(new HubObjectUpdateTask(viewModel, deviceList));
        }
    }

    public HubObjectsCallback(PortalViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
