package app.scene.editor.links;

import android.util.Log;

import app.model.NodeType;
import c.c.app.isy.model.NodeSlot;
import androidx.lifecycle.Observer;

/**
 * After a node is removed from the store, starts the same node folder request as
 * NodeInsertObserver. The flow then continues through NodeFetchHandler.
 */
public final class DeleteNodeObserver implements Observer {

    /* reference to the outer class */
    public final SceneLinksObserver2 linksEditor;

    public DeleteNodeObserver(SceneLinksObserver2 editor){
        linksEditor = editor;
    }

    @Override
    public void onChanged(Object o){

        // Extract the observed result
        NodeSlot mResult = (NodeSlot) o;

        // Check that it is not null
        if (mResult != null){

            Log.v(linksEditor.logTag, "DeleteNodeObserver called");

            // Shares its loader key with NodeInsertObserver.
            linksEditor.editor.progressLoader.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);

            // get the hub ID
            long hubId = linksEditor.editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");

            // start up the async loader
            linksEditor.editor.viewModel.sceneRequests.startDeviceTask("makeSingleNodeRequestAndInsertion", hubId, null, NodeType.Node_Folder, new NodeFetchHandler(linksEditor.editor.viewModel));

            // mark the request as finished
            linksEditor.editor.progressLoader.setFlagDeferred(mResult.label, false);


        }
    }
}
