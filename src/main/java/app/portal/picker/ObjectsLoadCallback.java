package app.portal.picker;

import android.os.Handler;

import portal.store.PortalList;
import app.util.ErrorResponse;

public final class ObjectsLoadCallback implements PortalList.Listener {

    public final PortalViewModel viewModel;

    public ObjectsLoadCallback(PortalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Called when the portal list has been loaded; hands the result or error to the main thread.
     * @param portalList the PortalList loaded
     */
    @Override
    public final void onResult(PortalList portalList) {
        // An error and a list are reported separately, and an error means the list is not posted
        // at all.
        ErrorResponse callbackError = portalList.error;
        if (callbackError != null) {
            // Without an application there is no main looper to post to, so the outcome is dropped
            // silently.
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper()).post(
                        new HubErrorPoster(viewModel, callbackError));
            }
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(
                    new ResultPoster(viewModel, portalList));
        }
    }
}
