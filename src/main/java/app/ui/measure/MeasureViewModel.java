package app.ui.measure;

import android.app.Application;
import android.os.Handler;

import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;

/**
 * Holds the three values the dialog observes. Callbacks change them only through posts to the main
 * looper.
 */
public class MeasureViewModel extends b.n.a_2 {
	public final Application application;

	public final DeviceStore repository;
	public final b.n.p<ErrorResponse> errorLiveData;
	public final b.n.p<DeviceNode> parameterLiveData;
	public final b.n.p<Parameter> nodeLiveData;

	public MeasureViewModel(Application app) {
		super(app);

		this.application = app;
		this.repository = new DeviceStore(app);
		this.errorLiveData = new b.n.p<>();
		this.parameterLiveData = new b.n.p<>();
		this.nodeLiveData = new b.n.p<>();
	}

	public void postError(ErrorResponse error) {
		// Null errors and a missing application are dropped. Otherwise the error is applied on the
		// main thread, whichever thread calls this.
		if (this.application != null && error != null) {
			Handler mainHandler = new Handler(this.application.getMainLooper());
			mainHandler.post(new ErrorPostTask(this, error));
		}
	}
}
