/*
 * Connects the scene editor's view model to six LiveData observers and starts the editor's first
 * data loads. The constructor calls updateObservers(true) at once. That call gets the view model
 * from the editor, registers each observer on the editor's view lifecycle owner and, when not
 * already attached, raises progress flags and starts the scene and hub fetches. The hub id and
 * node address for those fetches come from the editor's argument bundle. updateObservers(false)
 * detaches the same observer instances. Each observer holds this object so it can reach the
 * editor.
 */
package app.scene.editor.callback;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.isy.node.request.NodeFetcher;
import app.node.action.GroupMemberResult;
import app.scene.NodeInfo;
import app.scene.Scene;
import app.util.ErrorResponse;
import app.system.config.SystemConfig;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

public class SceneEditorObservers {
    // Get a String for use when logging
    public final String tag = SceneEditorObservers.class.getSimpleName();


    // the editor whose view model is observed
    public SceneEditor sceneEditor;



    /**
     * Set once the initial fetches have started; updateObservers(true) fetches only while this is
     * false, so registering again adds no duplicate requests until a removal clears it.
     */
    public boolean attached = false;

    /**
     * These fields hold the very instances later passed to removeObserver, which detaches only
     * that same instance.
     */
    public final Observer<ErrorResponse> errorObserver = new ErrorObserver(this);
    public Observer<Scene> sceneObserver = new SceneObserver(this);
    public Observer<SystemConfig> groupObserver = new SceneHubObserver(this);

    // Observer for node deletion
    public Observer<GroupMemberResult> sceneItemObserver = new DeleteSceneMemberObserver(this);

    // Observer for node insertion
    public Observer<NodeInfo> sceneLinkObserver = new SingleNodeInsertObserver(this);
    public Observer<NodeFetcher> nodeObserver = new NodeRemovedObserver(this);

    /**
     * Registration happens here, so the editor must already supply its view lifecycle owner and
     * nodeArgs when this is constructed.
     */
    public SceneEditorObservers(SceneEditor editor){
        sceneEditor = editor;
        updateObservers(true);
    }

    /**
     * With true, viewModel is reassigned, all six observers are registered against the editor's
     * owner, and the fetches run if not yet attached. With false, the same six observers are
     * removed.
     */
    public void updateObservers(boolean createObservers){
        if (createObservers){
            // Bound to the view lifecycle, so LiveData delivers only while the view is started and
            // drops these observers once the view is destroyed.
            LifecycleOwner owner = sceneEditor.getViewLifecycleOwner();

            // Init the view model
            sceneEditor.viewModel = new ViewModelProvider(sceneEditor).get(SceneEditorViewModel.class);

            sceneEditor.viewModel.nodeErrorData.observe(owner, errorObserver);
            sceneEditor.viewModel.sceneData.observe(owner, sceneObserver);
            sceneEditor.viewModel.singleNodeData.observe(owner, nodeObserver);
            sceneEditor.viewModel.sceneItemData.observe(owner, sceneItemObserver);
            sceneEditor.viewModel.groupData.observe(owner, groupObserver);
            sceneEditor.viewModel.sceneMemberData.observe(owner, sceneLinkObserver);

            if (!attached){
                attached = true;
                // The flag goes up before the request so the progress loader stays visible until
                // the result handler lowers it.
                sceneEditor.progressLoader.setFlagDeferred("getSceneObject", true);
                sceneEditor.viewModel.fetchSceneObject("getSceneObject", sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG"), sceneEditor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING"));

                // load the hub object
                sceneEditor.progressLoader.setFlagDeferred("getHubObject", true);
                SceneEditorViewModel viewModel = sceneEditor.viewModel;
                long hubId = sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
                viewModel.hubRequests.fetchNodeInfo("getHubObject", hubId, new HubInfoResultListener(viewModel));
            }
        }else{
            // don't remove if not added
            if (sceneEditor.viewModel != null){
                // Cleared so the next updateObservers(true) starts the scene and hub fetches
                // again.
                attached = false;
                sceneEditor.viewModel.nodeErrorData.removeObserver(errorObserver);
                sceneEditor.viewModel.sceneData.removeObserver(sceneObserver);
                sceneEditor.viewModel.singleNodeData.removeObserver(nodeObserver);
                sceneEditor.viewModel.sceneItemData.removeObserver(sceneItemObserver);
                sceneEditor.viewModel.groupData.removeObserver(groupObserver);
                sceneEditor.viewModel.sceneMemberData.removeObserver(sceneLinkObserver);
            }
        }
    }
}
