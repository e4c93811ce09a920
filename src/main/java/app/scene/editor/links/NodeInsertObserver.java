package app.scene.editor.links;

import app.model.NodeType;
import app.scene.NodeInfo;
import androidx.lifecycle.Observer;

/**
 * On a node info result, reloads the node folder for this hub. NodeFetchHandler passes the result
 * on to singleNodeData.
 */
public final class NodeInsertObserver implements Observer {

    /* reference to the outer class */
    public final SceneLinksObserver2 linksEditor;

    public NodeInsertObserver(SceneLinksObserver2 editor){
        linksEditor = editor;
    }

    @Override
    public void onChanged(Object o){

        // Extract the observed result
        NodeInfo mResult = (NodeInfo) o;

        // Check that it is not null
        if (mResult != null){
            long hubId = linksEditor.editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");

            // Uses the same loader key as DeleteNodeObserver, so both flows share one progress
            // entry.
            linksEditor.editor.progressLoader.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);

            // async load
            linksEditor.editor.viewModel.sceneRequests.startDeviceTask("makeSingleNodeRequestAndInsertion", hubId, null, NodeType.Node_Folder, new NodeFetchHandler(linksEditor.editor.viewModel));

            // mark the request as finished
            linksEditor.editor.progressLoader.setFlagDeferred(mResult.name, false);


        }
    }
}
