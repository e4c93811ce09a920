/*
 * Checks whether a device is on the current network and posts that answer to a credentials view
 * model on the main thread. The flag travels in ResponseHolder.hidden. The callback is used only
 * to find the view model and is never called.
 */
package app.task;

import android.os.Handler;
import android.util.Log;

import c.c.app.isy.model.ResponseHolder;
import app.localcredentials.ui.CredentialsViewModel;
import app.localcredentials.ui.PostCredentialsStatusRunnable;
import app.localcredentials.ui.ViewModelRef;
import app.system.config.SystemConfig;

public class LocalCredentialsTask implements Runnable {
    public final DeviceStore manager;
    public final String deviceId;
    public final SystemConfig device;
    public final ResponseHolder.HolderCallback callback;

    public LocalCredentialsTask(DeviceStore manager, String deviceId,
                                SystemConfig device,
                                ResponseHolder.HolderCallback callback) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResponseHolder status = new ResponseHolder(deviceId);

        status.hidden = device.isOnCurrentNetwork(manager.application);

        // The callback must be a ViewModelRef, or this cast throws ClassCastException. When the
        // model's application is null, the status is dropped without being posted.
        CredentialsViewModel model = ((ViewModelRef) callback).viewModel;

        Log.v(model.tag,"getLocalCredentials finished");

        if (model.application != null) {
            Handler mainHandler = new Handler(model.application.getMainLooper());

            mainHandler.post(new PostCredentialsStatusRunnable(model,status));
        }
    }
}
