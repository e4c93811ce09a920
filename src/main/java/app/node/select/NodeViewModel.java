package app.node.select;

import android.app.Application;

import b.n.p;

import app.isy.node.request.NodeFetcher;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;

/**
 * Holds the launcher for single-node requests and the two live data fields NodeObserverBinder
 * observes.
 */
public class NodeViewModel extends b.n.a_2 {
    public final Application application;
    public final TaskLauncher repository;
    public final p<ErrorResponse> nodeLiveData;
    public final p<NodeFetcher> nodeListLiveData;

    public NodeViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = new TaskLauncher(application);
        new DeviceStore(application);
        this.nodeLiveData = new p<>();
        new p<>();
        this.nodeListLiveData = new p<>();
    }
}
