package app.portal.picker;

import android.app.Application;

import portal.store.PortalList;
import app.task.AppContext;
import app.util.ErrorResponse;

import b.n.p;

/**
 * hubObjects carries load errors and portalObjects the loaded list; application supplies the main
 * looper for posting.
 */
public class PortalViewModel extends b.n.a_2 {

    public final AppContext hubRepository;
    public final p<ErrorResponse> hubObjects;
    public final p<PortalList> portalObjects;
    public final Application application;

    public PortalViewModel(Application application) {
        super(application);
        this.application = application;
        this.hubRepository = new AppContext(application);
        this.hubObjects = new p<>();
        this.portalObjects = new p<>();
    }

}
