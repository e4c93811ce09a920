/*
 * When invoked, marks "removeFromGroup" as loading and starts that request through
 * sceneRequests.startCredentialsTask with the hub id, the held link's id and the scene address
 * from the editor's arguments. SceneMemberResultListener then sends errors to postError and
 * successes to sceneItemData.
 */
package app.scene.editor.callback;

import app.scene.Scene;
import app.util.MainThreadRunner;

public final class RemoveFromGroupCallback implements MainThreadRunner.Callback {
    public final SceneMemberClickListener host;
    public final Scene.SceneLink member;

    public RemoveFromGroupCallback(SceneMemberClickListener host, Scene.SceneLink member) {
        this.host = host;
        this.member = member;
    }

    @Override
    public final void invoke() {
        host.sceneEditor.progressLoader.setFlagDeferred("removeFromGroup", true);
        host.sceneEditor.viewModel.sceneRequests.startCredentialsTask("removeFromGroup",
                host.sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG"), member.id,
                host.sceneEditor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING"),
                new SceneMemberResultListener(host.sceneEditor.viewModel));
    }
}
