package app.admin.ui;

import android.app.Application;
import android.os.Handler;

import app.isy.soap.client.SoapRequest;
import app.system.config.SystemList;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import portal.store.PortalList;

/**
 * Holds the hub and portal services and the four channels that AdminObservers subscribes to.
 */
public class AdminViewModel extends b.n.a_2 {
    public final Application application;
    public final DeviceStore hubService;
    public final TaskLauncher portalService;
    public final b.n.p<ErrorResponse> messages;
    public final b.n.p<SystemList> systemsData;
    public final b.n.p<SoapRequest> modulesData;
    public final b.n.p<PortalList> portalsData;

    public AdminViewModel(Application application) {
        super(application);
        this.application = application;
        this.hubService = new DeviceStore(application);
        this.portalService = new TaskLauncher(application);
        this.messages = new b.n.p<>();
        this.systemsData = new b.n.p<>();
        this.modulesData = new b.n.p<>();
        this.portalsData = new b.n.p<>();
    }

    /**
     * Errors are handed to the main looper. A null application or a null response is dropped, so
     * no message is shown.
     */
    public void postMessage(ErrorResponse response) {
        if (this.application == null || response == null) {
            return;
        }
        Handler handler = new Handler(this.application.getMainLooper());
        handler.post(new PortalListPoster(this, response));
    }

}
