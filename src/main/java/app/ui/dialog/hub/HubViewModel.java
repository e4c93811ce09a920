package app.ui.dialog.hub;

import android.app.Application;

import b.n.p;

import app.system.config.SystemList;
import app.task.DeviceStore;
import app.util.ErrorResponse;

/**
 * Holds the repository and the two result holders. The application is kept so results can be
 * posted to its main looper.
 */
public class HubViewModel extends b.n.a_2 {
	public final Application application;
	public final DeviceStore repository;
	public final p<ErrorResponse> hubLiveData;
	public final p<SystemList> resultLiveData;

	public HubViewModel( final Application _application ) {
		super( _application );
		this.application = _application;
		this.repository = new DeviceStore( _application );
		this.hubLiveData = new p<>();
		this.resultLiveData = new p<>();
	}

}
