package app.localcredentials.ui;

import app.node.action.ItemResult;
import app.util.MainThreadRunner;

public final class CredentialsUpdateObserver implements b.n.q<ItemResult> {
    public final CredentialsController controller;

    public CredentialsUpdateObserver(CredentialsController c) {
        controller = c;
    }

    @Override
    public void a(ItemResult itemResult) {
        // prevent null pointer crash
        if (itemResult != null) {
            // Shows the success message with a listener that backs out of the screen. Failures
            // arrive through ErrorObserver instead.
            MainThreadRunner.runOnMainWithListener("Credentials Updated",
                    controller.fragment.v0(), new BackPressListener(controller));

            controller.fragment.progressHelper.setProgress(itemResult.key, false);
        }
    }
}
