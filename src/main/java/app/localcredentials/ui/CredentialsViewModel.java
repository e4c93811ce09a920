/*
 * Holds the state that outlives the credentials fragment's view: the hub and service clients, plus
 * five live data streams, one for each observer the controller registers. Background callbacks
 * hand their results to it. postError moves errors onto the main looper before they are published,
 * since MutableLiveData.setValue must run on the main thread.
 */
package app.localcredentials.ui;

import android.app.Application;
import android.os.Handler;

import c.c.app.isy.model.ResponseHolder;
import app.node.action.ItemResult;
import app.system.config.SystemConfig;
import app.task.DeviceStore;
import app.task.ServiceContext;
import app.util.ErrorResponse;
import app.util.ItemRecord;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class CredentialsViewModel extends AndroidViewModel {
    public final String tag = CredentialsViewModel.class.getSimpleName();
    // Pointer to application so we can get application's main looper handler
    public final Application application;
    public final ServiceContext udClient;
    public final DeviceStore hubClient;
    public final MutableLiveData<ErrorResponse> errorLiveData;
    public final MutableLiveData<ItemResult> credentialsUpdateLiveData;
    public final MutableLiveData<SystemConfig> hubStatusLiveData;
    public final MutableLiveData<ItemRecord> currentCredentialsLiveData;
    public final MutableLiveData<ResponseHolder> credentialsStatusLiveData;

    public CredentialsViewModel(Application app) {
        super(app);

        application = app;
        udClient = new ServiceContext(app);
        hubClient = new DeviceStore(app);
        errorLiveData = new MutableLiveData<>();
        credentialsUpdateLiveData = new MutableLiveData<>();
        hubStatusLiveData = new MutableLiveData<>();
        currentCredentialsLiveData = new MutableLiveData<>();
        credentialsStatusLiveData = new MutableLiveData<>();
    }

    /**
     * Ignores a null error or a missing application; otherwise PostErrorRunnable publishes the
     * error later, not during this call.
     */
    public void postError(ErrorResponse er) {
        if (application != null && er != null) {
            new Handler(application.getMainLooper()).post(new PostErrorRunnable(this, er));
        }
    }
}
