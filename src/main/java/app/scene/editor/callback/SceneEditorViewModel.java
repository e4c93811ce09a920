package app.scene.editor.callback;

import android.app.Application;
import android.os.Handler;

import app.isy.node.request.NodeFetcher;
import app.node.action.GroupMemberResult;
import app.scene.NodeInfo;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import app.system.config.SystemConfig;

/**
 * Holds the scene editor's request helpers and the six data holders its observers read. Errors
 * reach the main thread through postError.
 */
public class SceneEditorViewModel extends b.n.a_2 {
    // Create a String for use in logging output
    public final String tag = SceneEditorViewModel.class.getSimpleName();

    public final b.n.p<ErrorResponse> nodeErrorData;
    public final b.n.p<NodeInfo> sceneMemberData;
    public final b.n.p<NodeFetcher> singleNodeData;
    public final b.n.p<GroupMemberResult> sceneItemData;
    public final b.n.p<app.scene.Scene>  sceneData;
    public final b.n.p<SystemConfig> groupData;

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

        nodeErrorData = new b.n.p<>();
        singleNodeData = new b.n.p<>();
        groupData = new b.n.p<>();
        sceneData = new b.n.p<>();
        sceneItemData = new b.n.p<>();
        sceneMemberData = new b.n.p<>();
    }

    // load the scene on a background thread
    public void fetchSceneObject(String tag, final long currentHubId, String sceneID) {
        // LoadDataTask is an inner class of TaskLauncher, hence sceneRequests.new. Each call
        // starts its own plain thread, and nothing here cancels it.
        TaskLauncher.LoadDataTask getSceneTask = sceneRequests.new LoadDataTask(tag, currentHubId, sceneID, new SceneDataListenerImpl(this));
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
