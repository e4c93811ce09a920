/*
 * Reacts to a non-null GroupMemberResult by marking "deleteSceneMember" as loading and starting
 * that request through hubRequests.fetchSceneLinks. The request gets the hub id from the editor's
 * arguments, the result's itemId as scene address and its itemName as member address, and a
 * SceneHubResultListener receives the reply. Null values, like the resets the posters in this
 * package emit, are ignored.
 */
package app.scene.editor.callback;

import androidx.lifecycle.Observer;

import app.node.action.GroupMemberResult;

public final class DeleteSceneMemberObserver implements Observer {
    public final SceneEditorObservers owner;

    public DeleteSceneMemberObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        GroupMemberResult result = (GroupMemberResult) value;
        if (result != null) {
            long hubId = owner.sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
            owner.sceneEditor.progressLoader.setFlagDeferred("deleteSceneMember", true);
            SceneEditorViewModel viewModel = owner.sceneEditor.viewModel;
            String sceneAddress = result.itemId;
            String memberAddress = result.itemName;
            viewModel.hubRequests.fetchSceneLinks("deleteSceneMember", hubId, sceneAddress, memberAddress,
                    new SceneHubResultListener(viewModel));
            owner.sceneEditor.progressLoader.setFlagDeferred(result.ownerId, false);
        }
    }
}
