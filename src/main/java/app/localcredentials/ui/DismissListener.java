/*
 * Callback given with the local-network warning; when invoked, it sends a back press to the
 * fragment's activity and leaves the screen.
 */
package app.localcredentials.ui;

import app.util.MainThreadRunner;

public final class DismissListener implements MainThreadRunner.Callback {
    public final CredentialsController controller;

    public DismissListener(CredentialsController c) {
        controller = c;
    }

    @Override
    public void invoke() {
        controller.fragment.requireActivity().onBackPressed();
    }
}
