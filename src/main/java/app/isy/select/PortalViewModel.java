package app.isy.select;

import android.app.Application;

import b.n.p;

import portal.device.DeviceList;
import app.task.BackgroundRunner;
import app.util.ErrorResponse;

/**
 * Holds the runner for hub fetches. nodeLiveData carries errors, and hubObjectsLiveData carries
 * loaded device lists.
 */
public class PortalViewModel extends b.n.a_2 {
    public final Application application;
    public final BackgroundRunner repository;
    public final p<ErrorResponse> nodeLiveData;
    public final p<DeviceList> hubObjectsLiveData;

    public PortalViewModel(Application application) {
        super(application);

        this.application = application;
        this.repository = new BackgroundRunner(application);
        this.nodeLiveData = new p<>();
        this.hubObjectsLiveData = new p<>();
    }

}
