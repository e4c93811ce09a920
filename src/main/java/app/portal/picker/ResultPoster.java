package app.portal.picker;

import portal.store.PortalList;

/**
 * Posted to the main thread by ObjectsLoadCallback; unlike errors, the list is left in place after
 * posting.
 */
public final class ResultPoster implements Runnable {

    public final PortalViewModel viewModel;
    public final PortalList portalResult;

    public ResultPoster(PortalViewModel viewModel, PortalList portalResult) {
        this.viewModel = viewModel;
        this.portalResult = portalResult;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public final void run() {
        //Set the value of the object
        //This will be dispatched to observers
        viewModel.portalObjects.setValue(portalResult);
    }
}
