/*
 * For each non-null NodeInfo, marks "makeSingleNodeRequestAndInsertion" as loading and calls
 * startDeviceTask with the hub id, null as its third argument and NodeType.Node_Folder. It then
 * clears the flag keyed by info.name, the only part of info that is read. MakeNodeResultListener
 * carries the reply to singleNodeData or postError.
 */
package app.scene.editor.callback;

import androidx.lifecycle.Observer;

import app.model.NodeType;
import app.scene.NodeInfo;

public final class SingleNodeInsertObserver implements Observer {
    public final SceneEditorObservers owner;

    public SingleNodeInsertObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        NodeInfo info = (NodeInfo) value;
        if (info != null) {
            long hubId = owner.sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
            owner.sceneEditor.progressLoader.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            SceneEditorViewModel viewModel = owner.sceneEditor.viewModel;
            NodeType type = NodeType.Node_Folder;
            viewModel.sceneRequests.startDeviceTask("makeSingleNodeRequestAndInsertion", hubId, null, type,
                    new MakeNodeResultListener(viewModel));
            owner.sceneEditor.progressLoader.setFlagDeferred(info.name, false);
        }
    }
}
