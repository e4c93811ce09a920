/*
 * Holds the parameter dialog's node data in a view model scoped to that dialog, so the DeviceStore
 * and the three LiveData holders outlive configuration changes. The presenter observes the
 * LiveData, and postOnMainThread hands an error result to the main thread through
 * ErrorDeliveryRunnable.
 */
package app.ui.entry;

import android.app.Application;
import android.os.Handler;

import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.util.ErrorResponse;

import node.accepts.parameter.Parameter;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class EntryViewModel extends AndroidViewModel
{
    public EntryViewModel(Application application)
    {
        super(application);
        this.application = application;
        this.repository = new DeviceStore(application);
        nodeData = new MutableLiveData<>();
        entryData = new MutableLiveData<>();
        statusData = new MutableLiveData<>();
    }

    public final Application application;
    public final DeviceStore repository;

    public final MutableLiveData<ErrorResponse> nodeData;
    public final MutableLiveData<DeviceNode> entryData;
    public final MutableLiveData<Parameter> statusData;

    /**
     * Null results are dropped. Otherwise ErrorDeliveryRunnable runs on the main looper, so callers may
     * post from any thread.
     */
    public void postOnMainThread(ErrorResponse result)
    {
        if(application != null && result != null)
        {
            // A new Handler on the main looper is made for each post.
            new Handler(application.getMainLooper()).post(new ErrorDeliveryRunnable(this, result));
        }
    }
}
