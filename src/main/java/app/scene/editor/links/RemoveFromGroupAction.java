package app.scene.editor.links;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor.SceneLinksEditor;

public final class RemoveFromGroupAction implements MainThreadRunner.Callback {

    /* reference to the SceneLinksEditor */
    public final SceneLinksEditor linksEditor;

    public RemoveFromGroupAction(SceneLinksEditor editor){
        linksEditor = editor;
    }

    @Override
    public final void invoke() {
        // show the progress bar
        linksEditor.progressLoader.setFlagDeferred("removeFromGroup", true);

        // Set before the request so that, when the node reload arrives, SingleNodeObserver goes
        // home instead of reloading links for a member that has left the scene.
        linksEditor.deletePending = true;

        // get the hub ID
        final long currentHubId = linksEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");

        // get the address of the Scene to be adjusted
        String sceneAddress = linksEditor.nodeArgs.getString("BUNDLE_KEY_SCENE_ADDRESS_STRING");

        // get the address of the link to be removed
        String linkAddress = linksEditor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");

        // Sends both the link and the scene address. GroupMemberCallback routes the result to
        // groupData, or to postError on failure.
        linksEditor.viewModel.sceneRequests.startCredentialsTask("removeFromGroup", currentHubId, linkAddress, sceneAddress, new GroupMemberCallback(linksEditor.viewModel));

    }
}
