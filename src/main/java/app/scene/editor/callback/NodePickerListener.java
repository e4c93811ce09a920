/*
 * Handles the node picker's result. When it carries an address, it opens a
 * NodeSelectDialogFragment for that address, set up with the hub id and scene address from the
 * editor's arguments, request key "REQUEST_KEY_SCENE_EDITOR" and membership 1, and shows it
 * through the parent fragment manager. A result without an address does nothing.
 */
package app.scene.editor.callback;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import app.node.dialog.NodeSelectDialogFragment;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

public final class NodePickerListener implements FragmentResultListener {
    public final SceneEditor editor;

    public NodePickerListener(SceneEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        Log.v(editor.tag, "REQUEST_KEY_NODE_PICKER");
        // Same key as the editor's own scene address below, but read from the picker's result
        // bundle rather than nodeArgs.
        String address = result.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        if (address != null) {
            Log.v(editor.tag, "TODO Add to scene");
            long hubId = editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
            String nodeAddress = editor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
            NodeSelectDialogFragment dialogFragment = new NodeSelectDialogFragment();
            dialogFragment.nodeId = hubId;
            dialogFragment.sourceAddress = nodeAddress;
            dialogFragment.requestKey = "REQUEST_KEY_SCENE_EDITOR";
            dialogFragment.resultAddress = address;
            dialogFragment.membership = 1;
            dialogFragment.show(editor.getParentFragmentManager(), "dialog");
        }
    }
}
