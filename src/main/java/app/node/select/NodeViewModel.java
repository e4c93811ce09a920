/*
 * Holds the node picker's state: a TaskLauncher that NodeClickListener uses to start device
 * requests, plus LiveData for errors and for the fetched node list, which NodeObserverBinder
 * observes.
 */
package app.node.select;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.isy.node.request.NodeFetcher;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;

public class NodeViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Application application;
    public final TaskLauncher repository;
    /**
     * nodeLiveData carries ErrorResponse values and nodeListLiveData carries NodeFetcher results.
     * Because both are MutableLiveData, writers must use setValue on the main thread or postValue
     * from other threads.
     */
    public final MutableLiveData<ErrorResponse> nodeLiveData;
    public final MutableLiveData<NodeFetcher> nodeListLiveData;

    public NodeViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = new TaskLauncher(application);
        new DeviceStore(application);
        this.nodeLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        this.nodeListLiveData = new MutableLiveData<>();
    }
}
