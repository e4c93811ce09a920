package app.scene.editor.callback;

import android.app.Application;
import android.os.Handler;

import app.isy.node.request.NodeFetcher;
import app.node.action.GroupMemberResult;
import app.scene.NodeInfo;
import app.task.DeviceStore;
import app.task.LoadDataTask;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import app.system.config.SystemConfig;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the scene editor's request helpers and the six data holders its observers read. Errors
 * reach the main thread through postError.
 */
public class SceneEditorViewModel extends AndroidViewModel {
    // Create a String for use in logging output
    public final String tag = SceneEditorViewModel.class.getSimpleName();

    public final MutableLiveData<ErrorResponse> nodeErrorData;
    public final MutableLiveData<NodeInfo> sceneMemberData;
    public final MutableLiveData<NodeFetcher> singleNodeData;
    public final MutableLiveData<GroupMemberResult> sceneItemData;
    public final MutableLiveData<app.scene.Scene>  sceneData;
    public final MutableLiveData<SystemConfig> groupData;

    // reference to the DeviceStore to get the SystemConfig object
    public final DeviceStore hubRequests;

    // reference to the TaskLauncher to get the Scene objects
    public final TaskLauncher sceneRequests;

    public final Application application;

    public SceneEditorViewModel(Application owner) {
        super(owner);
        application = owner;
        hubRequests = new DeviceStore(owner);
        sceneRequests = new TaskLauncher(owner);

        nodeErrorData = new MutableLiveData<>();
        singleNodeData = new MutableLiveData<>();
        groupData = new MutableLiveData<>();
        sceneData = new MutableLiveData<>();
        sceneItemData = new MutableLiveData<>();
        sceneMemberData = new MutableLiveData<>();
    }

    // load the scene on a background thread
    public void fetchSceneObject(String tag, final long currentHubId, String sceneID) {
        // LoadDataTask runs on sceneRequests, its TaskLauncher. Each call
        // starts its own plain thread, and nothing here cancels it.
        LoadDataTask getSceneTask = new LoadDataTask(sceneRequests, tag, currentHubId, sceneID, new SceneDataListenerImpl(this));
        new Thread(getSceneTask).start();
    }

    /**
     * A null error, or a missing application, is dropped silently; otherwise ApiErrorPoster
     * delivers it on the main looper.
     */
    public void postError(ErrorResponse error) {
        if ((application != null) && (error != null)) {
            new Handler(application.getMainLooper()).post(new ApiErrorPoster(this, error));
        }
    }


}
