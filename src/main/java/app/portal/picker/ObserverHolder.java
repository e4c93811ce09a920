package app.portal.picker;

import b.n.q;

import portal.store.PortalList;
import app.util.ErrorResponse;

/**
 * Built once per view; k0 attaches these same two instances on each resume.
 */
public class ObserverHolder {

    public final String tag = ObserverHolder.class.getSimpleName();

    public final q<PortalList> portalObserver;
    public final q<ErrorResponse> hubObserver;
    public PortalSelectDialogFragment dialog;

    public ObserverHolder(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
        this.hubObserver = new ErrorObserver(this);
        this.portalObserver = new ObjectsObserver(this);
    }
}
