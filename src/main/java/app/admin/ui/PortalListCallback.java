/*
 * Routes a fetched portal list: an error goes to postMessage, and a list goes to the main thread
 * through PortalsPoster.
 */
package app.admin.ui;

import android.os.Handler;

import app.util.ErrorResponse;
import portal.store.PortalList;

public final class PortalListCallback implements PortalList.Listener {
    public final AdminViewModel viewModel;

    public PortalListCallback(AdminViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(PortalList portalList) {
        ErrorResponse error = portalList.error;
        if (error != null) {
            viewModel.postMessage(error);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new PortalsPoster(viewModel, portalList));
        }
    }

}
