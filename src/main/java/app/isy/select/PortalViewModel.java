/*
 * Holds the device-list screen's state: a BackgroundRunner for the fetch and two LiveData values,
 * one for errors and one for the device list. HubObjectsCallback writes both through tasks posted
 * to the main looper.
 */
package app.isy.select;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import portal.device.DeviceList;
import app.task.BackgroundRunner;
import app.util.ErrorResponse;

public class PortalViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Application application;
    public final BackgroundRunner repository;
    public final MutableLiveData<ErrorResponse> nodeLiveData;
    public final MutableLiveData<DeviceList> hubObjectsLiveData;

    public PortalViewModel(Application application) {
        super(application);

        this.application = application;
        this.repository = new BackgroundRunner(application);
        this.nodeLiveData = new MutableLiveData<>();
        this.hubObjectsLiveData = new MutableLiveData<>();
    }

}
