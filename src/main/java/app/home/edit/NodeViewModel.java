/*
 * Backs the edit screens. It owns a TaskLauncher and a DeviceStore built from the application and
 * starts delete, device and auth tasks through them, each with a callback bound to this view
 * model. It exposes one MutableLiveData per result type for the UI to observe. Errors from worker
 * callbacks reach the main thread through postOnMain, which posts to the application's main
 * looper.
 */
package app.home.edit;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.NodeType;
import app.node.action.FolderRenameResult;
import app.node.action.FolderResult;
import app.node.action.GroupRenameResult;
import app.node.action.ItemRenameResult;
import app.node.action.NodeRenameResult;
import app.node.action.NodeResult;
import app.node.action.PairResult;
import app.node.action.SceneResult;
import app.isy.node.request.NodeFetcher;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import c.c.app.isy.model.NodeSlot;

public class NodeViewModel extends AndroidViewModel {
    public final String tag;
    public final Application application;
    public final TaskLauncher client;
    public final DeviceStore nodeClient;
    /**
     * Observers should match these fields by their declared type, not by their names; for example,
     * folders carries ItemRenameResult and scenes carries FolderRenameResult.
     */
    public final MutableLiveData<ErrorResponse> errors;
    public final MutableLiveData<ItemRenameResult> folders;
    public final MutableLiveData<NodeFetcher> nodes;
    public final MutableLiveData<FolderRenameResult> scenes;
    public final MutableLiveData<GroupRenameResult> items;
    public final MutableLiveData<NodeRenameResult> folderItems;
    public final MutableLiveData<FolderResult> sceneItems;
    public final MutableLiveData<SceneResult> nodeItems;
    public final MutableLiveData<NodeResult> results;
    public final MutableLiveData<PairResult> statuses;
    public final MutableLiveData<NodeSlot> credentials;

    /**
     * Every LiveData starts with no value, so observers see nothing until a result is set.
     */
    public NodeViewModel(Application application) {
        super(application);
        this.tag = NodeViewModel.class.getSimpleName();
        this.application = application;
        this.client = new TaskLauncher(application);
        this.nodeClient = new DeviceStore(application);
        this.errors = new MutableLiveData<>();
        this.folders = new MutableLiveData<>();
        this.nodes = new MutableLiveData<>();
        this.scenes = new MutableLiveData<>();
        this.items = new MutableLiveData<>();
        this.folderItems = new MutableLiveData<>();
        this.sceneItems = new MutableLiveData<>();
        this.nodeItems = new MutableLiveData<>();
        this.results = new MutableLiveData<>();
        this.statuses = new MutableLiveData<>();
        this.credentials = new MutableLiveData<>();
    }

    /**
     * Deletes a device through DeviceStore; DeleteSceneCallback gets this view model so it can
     * report the outcome back.
     */
    public void requestFolder(String key, long id) {
        this.nodeClient.deleteDevice(key, id, new DeleteSceneCallback(this));
    }

    /**
     * Starts a device task with the key, id, name and node type, and NodeRequestCallback receives
     * the result.
     */
    public void requestScene(String key, long id, String name, NodeType nodeType) {
        this.client.startDeviceTask(key, id, name, nodeType, new NodeRequestCallback(this));
    }

    /**
     * Null errors are dropped, as is everything when there is no application. Otherwise the error
     * is delivered on the main thread through AppErrorDeliveryRunnable, so worker-thread callbacks
     * can call this directly.
     */
    public void postOnMain(ErrorResponse errorResponse) {
        if (this.application != null && errorResponse != null) {
            new Handler(this.application.getMainLooper()).post(new AppErrorDeliveryRunnable(this, errorResponse));
        }
    }

    /**
     * Passes the four strings to startAuthTask in the same order, and MakeGroupCallback handles
     * the outcome.
     */
    public void requestNode(String key, long id, String first, String second, String third, String fourth) {
        this.client.startAuthTask(key, id, first, second, third, fourth, new MakeGroupCallback(this));
    }
}
