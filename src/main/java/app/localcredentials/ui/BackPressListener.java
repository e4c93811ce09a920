/*
 * Callback that backs out of the credentials screen when invoked, by sending a back press to the
 * fragment's activity.
 */
package app.localcredentials.ui;

import app.util.MainThreadRunner;

public final class BackPressListener implements MainThreadRunner.Callback {
    public final CredentialsController controller;

    public BackPressListener(CredentialsController c) {
        controller = c;
    }

    @Override
    public void invoke() {
        controller.fragment.requireActivity().onBackPressed();
    }
}
