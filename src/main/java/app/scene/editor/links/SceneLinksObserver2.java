/*
 * Connects a SceneLinksEditor to its SceneLinksViewModel. The constructor builds seven observers,
 * each given this object, then calls setObserving(true). That call gets the view model, registers
 * each observer on one LiveData with the editor's view lifecycle owner, and starts one scene-links
 * fetch. setObserving(false) removes the same observers and clears loadRequested, so the next
 * setObserving(true) fetches again. The editor must be able to supply its view lifecycle owner and
 * nodeArgs when this object is constructed.
 */
package app.scene.editor.links;

import c.c.app.isy.model.NodeSlot;
import app.isy.node.request.NodeFetcher;
import app.node.action.GroupMemberResult;
import app.node.action.SceneResult;
import app.scene.NodeInfo;
import app.scene.parse.SceneDefinition;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor.SceneLinksEditor;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public class SceneLinksObserver2 {
    public final String logTag;
    /**
     * Set once a fetch is started, so repeated setObserving(true) calls fetch only once until
     * setObserving(false) clears it.
     */
    public boolean loadRequested;
    /**
     * The observer field names do not follow the LiveData each one watches. The pairing is set
     * only by the observe and removeObserver calls below.
     */
    public final Observer<ErrorResponse> linksObserver;
    public Observer<SceneDefinition> sectionObserver;
    public Observer<GroupMemberResult> stateObserver;
    public Observer<NodeInfo> accountObserver;
    public final Observer<SceneResult> responseObserver;
    public Observer<NodeFetcher> nodeObserver;
    public Observer<NodeSlot> responderObserver;
    public SceneLinksEditor editor;

    public SceneLinksObserver2(SceneLinksEditor editor) {
        this.logTag = SceneLinksObserver2.class.getSimpleName();
        this.loadRequested = false;

        // root error observer
        this.linksObserver = (new ErrorObserver(this));

        // scene section observer
        this.sectionObserver = (new SceneLinksObserver(this));
        this.stateObserver = (new SceneMemberObserver(this));
        this.accountObserver = (new NodeInsertObserver(this));

        this.responseObserver = new DeleteGroupObserver(this);
        this.nodeObserver = (new SingleNodeObserver(this));
        this.responderObserver = (new DeleteNodeObserver(this));

        // The editor is assigned before setObserving, which reads it first.
        this.editor = editor;
        this.setObserving(true);
    }

    public void setObserving(boolean observe) {
        if(observe) {
            LifecycleOwner owner = this.editor.getViewLifecycleOwner();
            SceneLinksEditor linksEditor = this.editor;
            SceneLinksViewModel viewModel;
            // The view model comes from a provider built on the editor and is stored in
            // editor.viewModel. The rest of this branch and the else branch read it from
            // there.
            ViewModelProvider viewModelProvider = new ViewModelProvider(linksEditor);
            viewModel = viewModelProvider.get(SceneLinksViewModel.class);
            linksEditor.viewModel = viewModel;

            // set listeners
            this.editor.viewModel.nodeErrorData.observe(owner, this.linksObserver);
            this.editor.viewModel.singleNodeData.observe(owner, this.nodeObserver);
            this.editor.viewModel.groupData.observe(owner, this.stateObserver);
            this.editor.viewModel.sceneData.observe(owner, this.sectionObserver);

            this.editor.viewModel.nodeData.observe(owner, this.responseObserver);
            this.editor.viewModel.deleteNodeData.observe(owner, this.responderObserver);
            this.editor.viewModel.sceneMemberData.observe(owner, this.accountObserver);

            // make attempt to load scene links
            if (!this.loadRequested) {
                this.loadRequested = true;
                // The progress flag is raised under the same key passed to fetchSceneObject, so
                // the load can be matched to its flag.
                this.editor.progressLoader.setFlagDeferred("getSceneLinksObject", true);

                long hubId = this.editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
                String sceneLocation = this.editor.nodeArgs.getString("BUNDLE_KEY_SCENE_ADDRESS_STRING");
                String nodeLocation = this.editor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
                this.editor.viewModel.fetchSceneObject("getSceneLinksObject", hubId, sceneLocation, nodeLocation);
            }

        } else {
            SceneLinksViewModel viewModel = this.editor.viewModel;
            // If editor.viewModel was never set, nothing is removed and loadRequested keeps its
            // value.
            if (viewModel != null) {
                this.loadRequested = false;
                viewModel.nodeErrorData.removeObserver(this.linksObserver);
                viewModel.singleNodeData.removeObserver(this.nodeObserver);
                viewModel.groupData.removeObserver(this.stateObserver);
                viewModel.sceneData.removeObserver(this.sectionObserver);

                // remove listeners
                viewModel.nodeData.removeObserver(this.responseObserver);
                viewModel.deleteNodeData.removeObserver(this.responderObserver);
                viewModel.sceneMemberData.removeObserver(this.accountObserver);
            }
        }

    }
}
