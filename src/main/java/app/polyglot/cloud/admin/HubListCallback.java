/*
 * Receives the hub list from the background lookup started by PolyglotCloudController and moves it
 * to the main thread. An error goes to errorLiveData through NodeServerPostRunnable, and a
 * successful list goes to hubsLiveData through PortalHubPostRunnable.
 */
package app.polyglot.cloud.admin;

import android.os.Handler;

import portal.device.DeviceList;
import app.util.ErrorResponse;

public final class HubListCallback implements DeviceList.DeviceListener {
    public final PolyglotCloudViewModel viewModel;

    @Override // DeviceList.DeviceListener
    public final void onResult(DeviceList deviceList) {
        ErrorResponse error = deviceList.error;
        if (error != null) {
            // Without an application there is no main looper to post to, so the result is dropped.
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper()).post(new NodeServerPostRunnable(viewModel, error));
            }
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new PortalHubPostRunnable(viewModel, deviceList));
        }
    }

    public HubListCallback(PolyglotCloudViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
