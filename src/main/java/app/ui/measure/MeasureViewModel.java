/*
 * Holds the repository and the three LiveData streams the dialog observes: parameterLiveData
 * carries a DeviceNode, nodeLiveData a Parameter and errorLiveData an ErrorResponse. The callbacks
 * fill them only by posting tasks to the main looper.
 */
package app.ui.measure;

import android.app.Application;
import android.os.Handler;

import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class MeasureViewModel extends AndroidViewModel {
	public final Application application;

	public final DeviceStore repository;
	public final MutableLiveData<ErrorResponse> errorLiveData;
	public final MutableLiveData<DeviceNode> parameterLiveData;
	public final MutableLiveData<Parameter> nodeLiveData;

	public MeasureViewModel(Application app) {
		super(app);

		this.application = app;
		this.repository = new DeviceStore(app);
		this.errorLiveData = new MutableLiveData<>();
		this.parameterLiveData = new MutableLiveData<>();
		this.nodeLiveData = new MutableLiveData<>();
	}

	public void postError(ErrorResponse error) {
		if (this.application != null && error != null) {
			// Posting to the main looper keeps setValue on the main thread, as LiveData requires;
			// a null error posts nothing.
			Handler mainHandler = new Handler(this.application.getMainLooper());
			mainHandler.post(new ErrorPostTask(this, error));
		}
	}
}
