package app.portal.picker;

import app.util.ErrorResponse;

public final class HubErrorPoster implements Runnable {

    public final ErrorResponse hubObject;
    public final PortalViewModel viewModel;

    public HubErrorPoster(PortalViewModel viewModel, ErrorResponse hubObject) {
        this.viewModel = viewModel;
        this.hubObject = hubObject;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public final void run() {
        //Set the value of the object
        //This will be dispatched to observers
        viewModel.hubObjects.setValue(hubObject);
        // Resetting to null leaves no error behind as the current value; ErrorObserver skips the
        // null.
        viewModel.hubObjects.setValue(null);
    }
}
