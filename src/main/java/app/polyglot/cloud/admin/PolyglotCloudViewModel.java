package app.polyglot.cloud.admin;

import android.app.Application;

import b.n.p;

import portal.device.DeviceList;
import app.util.ErrorResponse;
import app.core.client.task.AppContext;
import app.task.BackgroundRunner;

/**
 * Holds the error and hub list data that PolyglotCloudController observes, plus the runner that
 * fetches the hub list.
 */
public class PolyglotCloudViewModel extends b.n.a_2 {

    public final Application application;
    public final BackgroundRunner backgroundRunner;
    public final p<ErrorResponse> errorLiveData = new p<>();
    public final p<DeviceList> hubsLiveData = new p<>();

    public PolyglotCloudViewModel(Application application) {
        super(application);
        this.application = application;
        new AppContext(application);
        backgroundRunner = new BackgroundRunner(application);
        new p<>();
    }
}
