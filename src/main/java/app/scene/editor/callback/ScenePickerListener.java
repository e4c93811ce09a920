/*
 * When the scene picker returns an address, marks "getSceneObject" as loading and reloads the
 * scene named by the editor's own arguments. The returned address is only checked for null and is
 * not passed to fetchSceneObject, and a result without an address does nothing.
 */
package app.scene.editor.callback;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

public final class ScenePickerListener implements FragmentResultListener {
    public final SceneEditor editor;

    public ScenePickerListener(SceneEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        Log.v(editor.tag, "REQUEST_KEY_SCENE_PICKER");
        String address = result.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        if (address != null) {
            editor.progressLoader.setFlagDeferred("getSceneObject", true);
            editor.viewModel.fetchSceneObject("getSceneObject",
                    editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG"),
                    editor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING")
            );
        }
    }
}
