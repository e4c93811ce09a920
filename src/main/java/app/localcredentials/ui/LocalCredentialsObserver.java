/*
 * Decides from the credentials status whether the current credentials can be loaded. When the
 * status is marked hidden, it starts a LoadDeviceTask on its own thread. Otherwise it shows a
 * message about the local network requirement, with a callback that backs out of the screen. In
 * both cases the status's own progress flag is cleared.
 */
package app.localcredentials.ui;

import c.c.app.isy.model.ResponseHolder;
import app.task.LoadDeviceTask;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class LocalCredentialsObserver implements Observer<ResponseHolder> {
    public final CredentialsController controller;

    public LocalCredentialsObserver(CredentialsController c) {
        controller = c;
    }

    @Override
    public void onChanged(ResponseHolder status) {
        if (status != null) {
            if (status.hidden) {
                // systemConfig must already hold the config stored by HubStatusObserver. The
                // task runs on its own thread and reports back through LocalCredentialsCallback.
                controller.fragment.progressHelper.setFlagDeferred("getLocalCredentials", true);

                // if hub on same subnet
                // auto get current settings
                new Thread(new LoadDeviceTask(
                        controller.fragment.viewModel.hubClient,
                        "getLocalCredentials",
                        controller.fragment.systemConfig,
                        new LocalCredentialsCallback(controller.fragment.viewModel)
                )).start();
            } else {
                // DismissListener, passed with the message, backs out of the screen, since no
                // credentials will be loaded.
                MainThreadRunner.runOnMainWithListener("As an added security measure"
                                + ", updating the ISY's local credentials can only"
                                + " be done when this devices is on the same"
                                + " local network as the ISY."
                                + " To enable local network connections go"
                                + " to the App's Settings Tab > Systems"
                                + " > Your System Name > Advanced.",
                        controller.fragment.requireContext(), new DismissListener(controller)
                );
            }

            // Runs in both branches, so the flag keyed by status.name does not stay raised once a
            // status arrives.
            controller.fragment.progressHelper.setFlagDeferred(status.name, false);
        }
    }
}
