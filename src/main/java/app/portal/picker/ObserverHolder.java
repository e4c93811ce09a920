package app.portal.picker;

import androidx.lifecycle.Observer;

import portal.store.PortalList;
import app.util.ErrorResponse;

/**
 * Built once per view; onResume attaches these same two instances on each resume.
 */
public class ObserverHolder {

    public final String tag = ObserverHolder.class.getSimpleName();

    public final Observer<PortalList> portalObserver;
    public final Observer<ErrorResponse> hubObserver;
    public PortalSelectDialogFragment dialog;

    public ObserverHolder(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
        this.hubObserver = new ErrorObserver(this);
        this.portalObserver = new ObjectsObserver(this);
    }
}
