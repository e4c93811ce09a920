package app.scene.editor.links;

import android.app.Application;
import android.os.Handler;

import app.isy.node.request.NodeFetcher;
import app.node.action.GroupMemberResult;
import app.node.action.SceneResult;
import app.scene.NodeInfo;
import app.scene.parse.SceneDefinition;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import c.c.app.isy.model.NodeSlot;

/**
 * The view model for the scene links editor
 */
public class SceneLinksViewModel extends b.n.a_2 {
    // Create a String for use in logging output
    public final String tag = SceneLinksViewModel.class.getSimpleName();

    // reference to the DeviceStore to get the SystemConfig object
    public final DeviceStore hubRequests;

    // reference to the TaskLauncher to run the scene requests
    public final TaskLauncher sceneRequests;

    public final Application application;

    // data stored in ViewModel for use by controller
    public final b.n.p<NodeFetcher> singleNodeData;
    /**
     * The Post*Runnable classes set each result and then null right away, so these holders keep no
     * result. The observers skip null.
     */
    public final b.n.p<SceneResult> nodeData;
    public final b.n.p<NodeSlot> deleteNodeData;
    public final b.n.p<GroupMemberResult> groupData;
    public final b.n.p<SceneDefinition> sceneData;

    public final b.n.p<NodeInfo> sceneMemberData;
    public final b.n.p<ErrorResponse> nodeErrorData;

    public SceneLinksViewModel(Application application) {
        super(application);
        this.application = application;
        sceneRequests = new TaskLauncher(application);
        hubRequests = new DeviceStore(application);

        nodeErrorData = new b.n.p<>();
        singleNodeData = new b.n.p<>();
        nodeData = new b.n.p<>();
        groupData = new b.n.p<>();
        sceneData = new b.n.p<>();
        deleteNodeData = new b.n.p<>();
        sceneMemberData = new b.n.p<>();
    }

    /**
     * Loads the links for sceneID and itemID on a new thread per call, with
     * SceneDefinitionListenerImpl as the listener.
     */
    public void fetchSceneObject(String tag, final long hubId, String sceneID, String itemID) {
        TaskLauncher.LoadLinksTask task = sceneRequests.new LoadLinksTask(tag, hubId, sceneID, itemID, new SceneDefinitionListenerImpl(this));
        new Thread(task).start();
    }

    /**
     * A null error, or a missing application, is dropped; otherwise SceneResultPoster delivers it
     * on the main looper.
     */
    public void postError(ErrorResponse error) {
        if ((application != null) && (error != null)) {
            new Handler(application.getMainLooper()).post(new SceneResultPoster(this, error));
        }
    }
}
