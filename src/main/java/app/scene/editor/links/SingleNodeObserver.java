/*
 * Reacts to a published node fetch result and lowers the progress flag for that node id. If a
 * scene delete or member removal set deletePending, it shows "Item Removed" and then returns home.
 * Otherwise it raises "getSceneObject" and reloads the scene links with the hub id and the scene
 * and node addresses from the arguments.
 */
package app.scene.editor.links;

import android.util.Log;

import app.isy.node.request.NodeFetcher;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class SingleNodeObserver implements Observer {

    /* reference to the outer class */
    public final SceneLinksObserver2 linksEditor;

    /**
     * Basic constructor
     */
    public SingleNodeObserver(SceneLinksObserver2 parent_editor) {
        linksEditor = parent_editor;
    }

    @Override
    public void onChanged(Object o) {

        // Extract the observed result
        NodeFetcher nodeResult = (NodeFetcher) o;

        // Check that it is not null
        if (nodeResult != null){

            Log.v(linksEditor.logTag, "singleNodeRequestAndInsertionObjectObserver called");

            // mark the request as finished
            linksEditor.editor.progressLoader.setFlagDeferred(nodeResult.nodeId, false);

            // Set by DeleteSceneCallback and RemoveFromGroupAction; after a removal the links no
            // longer exist to reload.
            if (linksEditor.editor.deletePending) {
                MainThreadRunner.runOnMainWithListener("Item Removed", linksEditor.editor.requireContext(), new NavigateHomeCallback(linksEditor.editor));
            }else{
                // reload the scene links
                Log.v(linksEditor.logTag, "singleNodeRequestAndInsertionObjectObserver deleteEntireSceneFlag false");
                // SceneLinksObserver lowers a flag keyed by the loaded definition's id when the
                // reload arrives.
                linksEditor.editor.progressLoader.setFlagDeferred("getSceneObject", true);
                long hubId = linksEditor.editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
                String sceneAddress = linksEditor.editor.nodeArgs.getString("BUNDLE_KEY_SCENE_ADDRESS_STRING");
                String nodeAddress = linksEditor.editor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");

                linksEditor.editor.viewModel.fetchSceneObject("getSceneObject", hubId, sceneAddress, nodeAddress);
            }

            // mark the request as finished
            linksEditor.editor.progressLoader.setFlagDeferred(nodeResult.nodeId, false);
        }
    }
}
