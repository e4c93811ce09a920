/*
 * Holds the LiveData that the hub lookup writes to, one for errors and one for hub lists, plus the
 * BackgroundRunner that performs the lookup, scoped to one fragment.
 */
package app.polyglot.cloud.admin;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import portal.device.DeviceList;
import app.util.ErrorResponse;
import app.task.DeviceStore;
import app.task.BackgroundRunner;

public class PolyglotCloudViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * HubListCallback uses this to reach the main looper; the callback drops the result when it is
     * null.
     */
    public final Application application;
    public final BackgroundRunner backgroundRunner;
    public final MutableLiveData<ErrorResponse> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<DeviceList> hubsLiveData = new MutableLiveData<>();

    public PolyglotCloudViewModel(Application application) {
        super(application);
        this.application = application;
        new DeviceStore(application);
        backgroundRunner = new BackgroundRunner(application);
        new MutableLiveData<>();
    }
}
