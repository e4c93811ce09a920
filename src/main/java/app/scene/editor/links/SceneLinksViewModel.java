/*
 * Holds the scene links editor's LiveData and request helpers. Work starts through sceneRequests,
 * hubRequests or the thread made in fetchSceneObject. The callbacks built with this model post
 * their results to the main looper. There the Post runnables set a LiveData and then set it back
 * to null, and postError routes errors through SceneResultPoster.
 */
package app.scene.editor.links;

import android.app.Application;
import android.os.Handler;

import app.isy.node.request.NodeFetcher;
import app.node.action.GroupMemberResult;
import app.node.action.SceneResult;
import app.scene.NodeInfo;
import app.scene.parse.SceneDefinition;
import app.task.DeviceStore;
import app.task.SceneLinksTask;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import c.c.app.isy.model.NodeSlot;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * The view model for the scene links editor
 */
public class SceneLinksViewModel extends AndroidViewModel {
    // Create a String for use in logging output
    public final String tag = SceneLinksViewModel.class.getSimpleName();

    // reference to the DeviceStore to get the SystemConfig object
    public final DeviceStore hubRequests;

    // reference to the TaskLauncher to run the scene requests
    public final TaskLauncher sceneRequests;

    /**
     * Kept so callbacks can reach the main looper; each callback skips posting when it is null.
     */
    public final Application application;

    // data stored in ViewModel for use by controller
    public final MutableLiveData<NodeFetcher> singleNodeData;
    /**
     * Set only by PostGroupObjectRunnable.
     */
    public final MutableLiveData<SceneResult> nodeData;
    /**
     * Set only by PostDeleteNodeRunnable.
     */
    public final MutableLiveData<NodeSlot> deleteNodeData;
    public final MutableLiveData<GroupMemberResult> groupData;
    public final MutableLiveData<SceneDefinition> sceneData;

    public final MutableLiveData<NodeInfo> sceneMemberData;
    public final MutableLiveData<ErrorResponse> nodeErrorData;

    public SceneLinksViewModel(Application application) {
        super(application);
        this.application = application;
        sceneRequests = new TaskLauncher(application);
        hubRequests = new DeviceStore(application);

        nodeErrorData = new MutableLiveData<>();
        singleNodeData = new MutableLiveData<>();
        nodeData = new MutableLiveData<>();
        groupData = new MutableLiveData<>();
        sceneData = new MutableLiveData<>();
        deleteNodeData = new MutableLiveData<>();
        sceneMemberData = new MutableLiveData<>();
    }

    /**
     * Each call starts its own thread and nothing cancels it. The tag names the request, for
     * example "getSceneObject", the same key the caller raised as a progress flag.
     */
    public void fetchSceneObject(String tag, final long hubId, String sceneID, String itemID) {
        SceneLinksTask task = new SceneLinksTask(sceneRequests, tag, hubId, sceneID, itemID, new SceneDefinitionListenerImpl(this));
        new Thread(task).start();
    }

    public void postError(ErrorResponse error) {
        // Null errors are dropped; posting keeps the LiveData update on the main thread.
        if ((application != null) && (error != null)) {
            new Handler(application.getMainLooper()).post(new SceneResultPoster(this, error));
        }
    }
}
