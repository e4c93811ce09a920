/*
 * Holds the device and task repositories and the four LiveData streams that HomeObserverBinder
 * observes. Each command call starts its own background thread, running a task that is given a
 * listener built around this view model. postNodeUpdate moves updates onto the main looper through
 * a Handler.
 */
package app.home.controller;

import android.app.Application;
import android.os.Handler;

import c.c.app.isy.model.NodeSlot;
import c.c.app.isy.nodes.NodeFlagSet;
import app.model.NodeType;
import app.node.address.NodeInfoRequest;
import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.task.ForwardTask;
import app.task.ScenesFetchTask;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class HomeViewModel extends AndroidViewModel {
    public final String tag = HomeViewModel.class.getSimpleName();
    public final Application application;
    public final DeviceStore hubRepository;
    public final TaskLauncher nodeRepository;
    public final MutableLiveData<ErrorResponse>nodeLiveData;
    public final MutableLiveData<NodeInfoRequest>sceneLiveData;
    public final MutableLiveData<NodeSlot>programLiveData;
    public final MutableLiveData<DeviceNode> statusLiveData;


    public HomeViewModel(Application application) {
        super(application);
        this.application = application;
        this.hubRepository = new DeviceStore(application);
        this.nodeRepository = new TaskLauncher(application);
        this.nodeLiveData = new MutableLiveData<>();
        this.sceneLiveData = new MutableLiveData<>();
        this.programLiveData = new MutableLiveData<>();
        this.statusLiveData = new MutableLiveData<>();
    }

    /**
     * Each call creates a fresh NodeFlagSet, so flags are not shared between concurrent hub
     * commands.
     */
    public void sendHubCommand(String path,  long hubId,  String action, NodeType [] nodeTypes) {
        NodeFlagSet flagSet = new NodeFlagSet();
        IndicatorResultListener forwarder = new IndicatorResultListener(this);
        new Thread(new ScenesFetchTask(hubRepository, path, hubId, action, nodeTypes, flagSet, forwarder)).start();
    }

    /**
     * Every call starts a new thread, so commands sent in quick succession run concurrently with
     * no ordering between them.
     */
    public void sendNodeCommand(String path, long hubId, String action) {
        NodeResultListener forwarder = new NodeResultListener(this);
        new Thread(new ForwardTask(nodeRepository, path, hubId, action, forwarder)).start();
    }

    /*
        Posts the update on the main thread.
      */
    public void postNodeUpdate(ErrorResponse statusText) {
        // A null application or status is dropped silently rather than posted.
        if((application != null) && (statusText != null)) {
            new Handler(application.getMainLooper()).post(new NodeResultPoster(this, statusText));
        }
    }
}
