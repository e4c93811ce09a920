/*
 * Receives a node slot from a lookup and forwards it to the view model's credentials LiveData on
 * the main thread, rejecting slots whose index is above 1.
 */
package app.pelmetix.viewmodel;

import android.os.Handler;
import android.util.Log;

import c.c.app.isy.model.NodeSlot;
import app.util.ErrorResponse;

public final class CredentialsCallback implements NodeSlot.SlotVisitor {
    public final PelmeTixViewModel viewModel;

    public CredentialsCallback(PelmeTixViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(NodeSlot credentials) {
        // Indices 0 and 1 pass, while 2 or more is reported as an error and nothing is delivered.
        if (credentials.index > 1) {
            viewModel.postError(ErrorResponse.internalError(
                    "Could not change visibility"));
            return;
        }

        Log.v(viewModel.tag, "getLocalCredentials finished");
        if (viewModel.application == null) return;

        new Handler(viewModel.application.getMainLooper()).post(
                new CredentialsDeliveryRunnable(viewModel, credentials));
    }
}
