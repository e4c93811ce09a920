/*
 * Holds the repository and three LiveData streams, for errors, parameters and ranges, that
 * ParamObservers watches for the parameter dialog. postError posts PostNodeErrorRunnable to the
 * main looper and does nothing when the error or application is null.
 */
package app.ui.nodeparam.model;

import android.app.Application;
import android.os.Handler;

import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.util.ErrorResponse;
import node.accepts.parameter.ParameterValues;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class NodeParamViewModel extends AndroidViewModel {

    public NodeParamViewModel(Application application) {
        super(application);
        this.application = application;
        repository = new DeviceStore(application);
        errors = new MutableLiveData<>();
        parameters = new MutableLiveData<>();
        ranges= new MutableLiveData<>();
    }

    public void postError(ErrorResponse errorResponse) {
        if (this.application != null && errorResponse != null) {
            // Posting through the main looper lets callbacks running on other threads report
            // errors.
            new Handler(application.getMainLooper()).post(new PostNodeErrorRunnable(this, errorResponse));
        }
    }

    public final Application application;
    public final DeviceStore repository;
    public final MutableLiveData<ErrorResponse> errors;
    public final MutableLiveData<DeviceNode> parameters;
    public final MutableLiveData<ParameterValues> ranges;
}
