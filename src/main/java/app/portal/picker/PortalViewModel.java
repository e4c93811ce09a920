/*
 * Holds the picker's DeviceStore and two LiveData channels, one for load errors and one for the
 * loaded PortalList. It also keeps the Application, whose main looper ObjectsLoadCallback uses to
 * post results back.
 */
package app.portal.picker;

import android.app.Application;

import portal.store.PortalList;
import app.task.DeviceStore;
import app.util.ErrorResponse;

import androidx.lifecycle.MutableLiveData;

public class PortalViewModel extends androidx.lifecycle.AndroidViewModel {

    public final DeviceStore hubRepository;
    public final MutableLiveData<ErrorResponse> hubObjects;
    public final MutableLiveData<PortalList> portalObjects;
    public final Application application;

    public PortalViewModel(Application application) {
        super(application);
        this.application = application;
        this.hubRepository = new DeviceStore(application);
        this.hubObjects = new MutableLiveData<>();
        this.portalObjects = new MutableLiveData<>();
    }

}
