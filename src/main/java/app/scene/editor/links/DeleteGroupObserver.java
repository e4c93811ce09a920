package app.scene.editor.links;

import android.util.Log;

import app.node.action.SceneResult;
import androidx.lifecycle.Observer;

/**
 * On a non-null group result, deletes the stored node for this editor's node ID.
 */
public final class DeleteGroupObserver implements Observer {

    /* reference to the outer class */
    public final SceneLinksObserver2 linksEditor;

    public DeleteGroupObserver(SceneLinksObserver2 editor){
        this.linksEditor = editor;
    }

    @Override
    public void onChanged(Object o) {

        // Extract the observed result
        SceneResult mResult = (SceneResult) o;

        // Check that it is not null
        if (mResult != null){

            Log.v(linksEditor.logTag, "DeleteGroupObjectObserver called");

            linksEditor.editor.progressLoader.setFlagDeferred("deleteGroup", true);

            // Defaults to 0 when the argument was never set.
            long nodeID = linksEditor.editor.nodeArgs.getLong("BUNDLE_KEY_NODE_ID_LONG", 0);

            // delete the group node
            Log.v(linksEditor.logTag, "DeleteGroupObjectObserver called. NodeId: " + nodeID );
            // DeleteNodeVisitor posts the outcome to deleteNodeData or reports an error.
            linksEditor.editor.viewModel.hubRequests.deleteDevice("deleteGroup", nodeID, new DeleteNodeVisitor(linksEditor.editor.viewModel));

            // mark the request as finished
            linksEditor.editor.progressLoader.setFlagDeferred(mResult.sceneId, false);
        }
    }
}
