/*
 * Runs when the user confirms deleting the scene. It raises the "deleteScene" progress flag, marks
 * a delete as pending and starts a load task for the scene address from the editor's arguments,
 * with LinkLoadCallback receiving the result.
 */
package app.scene.editor.links;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor.SceneLinksEditor;

public final class DeleteSceneCallback implements MainThreadRunner.Callback {

    /* reference to the SceneLinksEditor */
    public final SceneLinksEditor linksEditor;

    public DeleteSceneCallback(SceneLinksEditor editor){
        linksEditor = editor;
    }

    @Override
    public final void invoke() {
        // show the progress bar
        linksEditor.progressLoader.setFlagDeferred("deleteScene", true);

        // SingleNodeObserver reads this flag to show "Item Removed" and go home instead of
        // reloading the links.
        linksEditor.deletePending = true;
        final long currentHubId = linksEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
        String sceneAddress = linksEditor.nodeArgs.getString("BUNDLE_KEY_SCENE_ADDRESS_STRING");

        linksEditor.viewModel.sceneRequests.startLoadTask("deleteScene", currentHubId, sceneAddress, new LinkLoadCallback(linksEditor.viewModel));
    }
}
