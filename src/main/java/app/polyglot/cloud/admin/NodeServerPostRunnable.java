/*
 * Runs on the main thread, posted by HubListCallback, to deliver one error to errorLiveData.
 */
package app.polyglot.cloud.admin;

import app.util.ErrorResponse;

public final class NodeServerPostRunnable implements Runnable {
    public final PolyglotCloudViewModel viewModel;
    public final ErrorResponse message;

    @Override // java.lang.Runnable
    public final void run() {
        viewModel.errorLiveData.setValue(message);
        // The null reset means an observer attached later, for example after the view is
        // recreated, gets null instead of the old error again.
        viewModel.errorLiveData.setValue(null);
    }

    public NodeServerPostRunnable(PolyglotCloudViewModel viewModel, ErrorResponse message) {
        this.viewModel = viewModel;
        this.message = message;
    }
}
