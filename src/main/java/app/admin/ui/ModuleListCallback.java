/*
 * Routes a finished module request: an error goes to postMessage, and anything else is published
 * on the main thread through ModulesPoster.
 */
package app.admin.ui;

import android.os.Handler;

import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;

public final class ModuleListCallback implements SoapRequest.SoapCallback {
    public final AdminViewModel viewModel;

    public ModuleListCallback(AdminViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(SoapRequest result) {
        ErrorResponse error = result.error;
        if (error != null) {
            viewModel.postMessage(error);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new ModulesPoster(viewModel, result));
        }
    }

}
