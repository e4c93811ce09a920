package app.scene.editor.callback;

import b.n.y;

import app.isy.node.request.NodeFetcher;
import app.node.action.GroupMemberResult;
import app.scene.NodeInfo;
import app.scene.Scene;
import app.util.ErrorResponse;
import app.system.config.SystemConfig;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

/**
 * Registers the scene editor's observers on its view model and starts the first scene and hub
 * loads. The constructor attaches at once.
 */
public class SceneEditorObservers {
    // Get a String for use when logging
    public final String tag = SceneEditorObservers.class.getSimpleName();


    // the editor whose view model is observed
    public SceneEditor sceneEditor;



    /**
     * Set on the first attach so the scene and hub fetches run once even if updateObservers(true)
     * is called again. A detach clears it, so the next attach fetches again.
     */
    public boolean attached = false;

    public final b.n.q<ErrorResponse> errorObserver = new ErrorObserver(this);
    public b.n.q<Scene> sceneObserver = new SceneObserver(this);
    public b.n.q<SystemConfig> groupObserver = new SceneHubObserver(this);

    // Observer for node deletion
    public b.n.q<GroupMemberResult> sceneItemObserver = new DeleteSceneMemberObserver(this);

    // Observer for node insertion
    public b.n.q<NodeInfo> sceneLinkObserver = new SingleNodeInsertObserver(this);
    public b.n.q<NodeFetcher> nodeObserver = new NodeRemovedObserver(this);

    public SceneEditorObservers(SceneEditor editor){
        sceneEditor = editor;
        updateObservers(true);
    }

    /**
     * With true, menuHelper is reassigned, all six observers are registered against the editor's
     * owner, and the fetches run if not yet attached. With false, the same six observers are
     * removed.
     */
    public void updateObservers(boolean createObservers){
        if (createObservers){
            b.n.k owner = sceneEditor.G();

            // Init the view model
            sceneEditor.menuHelper = new y(sceneEditor).a(SceneEditorViewModel.class);

            sceneEditor.menuHelper.nodeErrorData.d(owner, errorObserver);
            sceneEditor.menuHelper.sceneData.d(owner, sceneObserver);
            sceneEditor.menuHelper.singleNodeData.d(owner, nodeObserver);
            sceneEditor.menuHelper.sceneItemData.d(owner, sceneItemObserver);
            sceneEditor.menuHelper.groupData.d(owner, groupObserver);
            sceneEditor.menuHelper.sceneMemberData.d(owner, sceneLinkObserver);

            if (!attached){
                attached = true;
                // Each load key matches the tag passed with its request.
                sceneEditor.progressLoader.setLoading("getSceneObject", true);
                sceneEditor.menuHelper.fetchSceneObject("getSceneObject", sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG"), sceneEditor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING"));

                // load the hub object
                sceneEditor.progressLoader.setLoading("getHubObject", true);
                SceneEditorViewModel viewModel = sceneEditor.menuHelper;
                long hubId = sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
                viewModel.hubRequests.fetchNodeInfo("getHubObject", hubId, new HubInfoResultListener(viewModel));
            }
        }else{
            // don't remove if not added
            if (sceneEditor.menuHelper != null){
                // With no view model there is nothing to remove, and attached keeps its value.
                attached = false;
                sceneEditor.menuHelper.nodeErrorData.g(errorObserver);
                sceneEditor.menuHelper.sceneData.g(sceneObserver);
                sceneEditor.menuHelper.singleNodeData.g(nodeObserver);
                sceneEditor.menuHelper.sceneItemData.g(sceneItemObserver);
                sceneEditor.menuHelper.groupData.g(groupObserver);
                sceneEditor.menuHelper.sceneMemberData.g(sceneLinkObserver);
            }
        }
    }
}
