/*
 * Delivers a successful hub list to hubsLiveData on the main thread, posted by HubListCallback.
 */
package app.polyglot.cloud.admin;

import portal.device.DeviceList;

public final class PortalHubPostRunnable implements Runnable {
    public final PolyglotCloudViewModel viewModel;
    public final DeviceList hubList;

    @Override // java.lang.Runnable
    public final void run() {
        viewModel.hubsLiveData.setValue(hubList);
        // The null reset keeps a re-attached PortalHubsObserver from getting the same list and
        // reconnecting or reopening the picker.
        viewModel.hubsLiveData.setValue(null);
    }

    public PortalHubPostRunnable(PolyglotCloudViewModel viewModel, DeviceList hubList) {
        this.viewModel = viewModel;
        this.hubList = hubList;
    }
}
