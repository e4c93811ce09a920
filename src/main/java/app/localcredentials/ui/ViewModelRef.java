/*
 * Carries the credentials view model into LocalCredentialsTask, which HubStatusObserver starts
 * with it.
 */
package app.localcredentials.ui;

import c.c.app.isy.model.ResponseHolder;

public final class ViewModelRef implements ResponseHolder.HolderCallback {
    public final CredentialsViewModel viewModel;

    public ViewModelRef(CredentialsViewModel vm) {
        viewModel = vm;
    }
}
