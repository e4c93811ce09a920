/*
 * Routes a fetched hub list: an error goes to postMessage, and a list goes to the main thread
 * through SystemListPoster.
 */
package app.admin.ui;

import android.os.Handler;

import app.system.config.SystemList;
import app.util.ErrorResponse;

public final class SystemListCallback implements SystemList.ListListener {
    public final AdminViewModel viewModel;

    public SystemListCallback(AdminViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onLoaded(SystemList systemList) {
        ErrorResponse errorResponse = systemList.error;
        if (errorResponse != null) {
            viewModel.postMessage(errorResponse);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new SystemListPoster(viewModel, systemList));
        }
    }

}
