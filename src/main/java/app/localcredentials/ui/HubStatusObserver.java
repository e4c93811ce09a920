/*
 * Once the hub record arrives, stores it on the fragment and starts a LocalCredentialsTask on its
 * own thread under the key isHubOnCurrentNetwork.
 */
package app.localcredentials.ui;

import app.system.config.SystemConfig;
import app.task.LocalCredentialsTask;
import androidx.lifecycle.Observer;

public final class HubStatusObserver implements Observer<SystemConfig> {
    public final CredentialsController controller;

    public HubStatusObserver(CredentialsController c) {
        controller = c;
    }

    @Override
    public void onChanged(SystemConfig status) {
        if (status != null) {
            // Stored first because LocalCredentialsObserver later passes fragment.systemConfig to
            // LoadDeviceTask.
            controller.fragment.systemConfig = status;
            controller.fragment.progressHelper.setFlagDeferred("isHubOnCurrentNetwork", true);
            new Thread(new LocalCredentialsTask(
                    controller.fragment.viewModel.hubClient,
                    "isHubOnCurrentNetwork", status,
                    new ViewModelRef(controller.fragment.viewModel)
            )).start();

            // Clears the flag keyed by the record's hubKey, while the flag for the new task stays
            // raised.
            controller.fragment.progressHelper.setFlagDeferred(status.hubKey, false);
        }
    }
}
