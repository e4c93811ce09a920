/*
 * After a non-null NodeFetcher result, it clears the loading flag for result.nodeId and shows
 * "Node Removed from Scene.". It then marks "getSceneObject" as loading and refetches the scene
 * with the hub id and scene address from the editor's arguments, so the member list is rebuilt
 * from fresh data.
 */
package app.scene.editor.callback;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.isy.node.request.NodeFetcher;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

public final class NodeRemovedObserver implements Observer {
    public final SceneEditorObservers owner;

    public NodeRemovedObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        NodeFetcher result = (NodeFetcher) value;
        if (result != null) {
            owner.sceneEditor.progressLoader.setFlagDeferred(result.nodeId, false);
            MainThreadRunner.runOnMainWithListener("Node Removed from Scene.", owner.sceneEditor.requireContext(), null);
            // Raised before the fetch starts, so the indicator is on before any reply can clear
            // it.
            owner.sceneEditor.progressLoader.setFlagDeferred("getSceneObject", true);
            SceneEditor editor = owner.sceneEditor;
            editor.viewModel.fetchSceneObject("getSceneObject", editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG"),
                    owner.sceneEditor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING"));
            Log.v(owner.tag, "SingleNodeRequestFinished");
            owner.sceneEditor.progressLoader.setFlagDeferred(result.nodeId, false);
        }
    }
}
