/*
 * Holds the services the admin screen uses and four LiveData streams through which task results
 * reach the observers. Results are set on the main thread by Runnable posters. Each poster sets
 * the value and then resets it to null.
 */
package app.admin.ui;

import android.app.Application;
import android.os.Handler;

import app.isy.soap.client.SoapRequest;
import app.system.config.SystemList;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import portal.store.PortalList;

public class AdminViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Kept as a field because the callbacks check it for null before building a main-looper
     * Handler.
     */
    public final Application application;
    public final DeviceStore hubService;
    public final TaskLauncher portalService;
    public final androidx.lifecycle.MutableLiveData<ErrorResponse> messages;
    public final androidx.lifecycle.MutableLiveData<SystemList> systemsData;
    public final androidx.lifecycle.MutableLiveData<SoapRequest> modulesData;
    public final androidx.lifecycle.MutableLiveData<PortalList> portalsData;

    public AdminViewModel(Application application) {
        super(application);
        this.application = application;
        this.hubService = new DeviceStore(application);
        this.portalService = new TaskLauncher(application);
        this.messages = new androidx.lifecycle.MutableLiveData<>();
        this.systemsData = new androidx.lifecycle.MutableLiveData<>();
        this.modulesData = new androidx.lifecycle.MutableLiveData<>();
        this.portalsData = new androidx.lifecycle.MutableLiveData<>();
    }

    /**
     * Can be called off the main thread: the main-looper Handler runs PortalListPoster there, as
     * LiveData.setValue requires. A null response, or a missing application, drops the message.
     */
    public void postMessage(ErrorResponse response) {
        if (this.application == null || response == null) {
            return;
        }
        Handler handler = new Handler(this.application.getMainLooper());
        handler.post(new PortalListPoster(this, response));
    }

}
