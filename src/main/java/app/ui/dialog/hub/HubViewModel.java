/*
 * Holds the hub picker's data source and its two result channels. ListAccessoriesTask reads from
 * the DeviceStore, load errors arrive on hubLiveData and loaded lists on resultLiveData. As an
 * AndroidViewModel it is built with the Application, whose main looper HubResultListener uses to
 * deliver results.
 */
package app.ui.dialog.hub;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

import app.system.config.SystemList;
import app.task.DeviceStore;
import app.util.ErrorResponse;

public class HubViewModel extends AndroidViewModel {
	public final Application application;
	public final DeviceStore repository;
	public final MutableLiveData<ErrorResponse> hubLiveData;
	public final MutableLiveData<SystemList> resultLiveData;

	public HubViewModel( final Application _application ) {
		super( _application );
		this.application = _application;
		this.repository = new DeviceStore( _application );
		this.hubLiveData = new MutableLiveData<>();
		this.resultLiveData = new MutableLiveData<>();
	}

}
