/*
 * Reacts to a node being picked for scene membership by opening a second, non-cancelable
 * NodeSelectDialogFragment on the parent fragment manager. That fragment is seeded from the owning
 * HomeEditDialog's hub and node address, and its result comes back under REQUEST_KEY_SCENE_EDITOR.
 */
package app.home.edit;

import android.os.Bundle;
import android.util.Log;

import app.node.dialog.NodeSelectDialogFragment;
import androidx.fragment.app.FragmentResultListener;

public final class AddNodeToScenesListener implements FragmentResultListener {
    public final HomeEditDialog scene;

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        Log.v(scene.tag, "REQUEST_KEY_SCENE_PICKER");
        String string = bundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        // Bundle.getString returns null when the key is absent, so a bundle without an address
        // opens no dialog.
        if (string != null) {
            Log.v(scene.tag, "TODO Add to scene");
            long hubId = scene.hubId;
            String nodeAddress = scene.nodeAddress;
            NodeSelectDialogFragment dialogFragment = new NodeSelectDialogFragment();
            dialogFragment.nodeId = hubId;
            dialogFragment.resultAddress = nodeAddress;
            dialogFragment.requestKey = "REQUEST_KEY_SCENE_EDITOR";
            dialogFragment.sourceAddress = string;
            dialogFragment.membership = 1;
            // setCancelable(false) stops back-press and outside taps from closing the picker.
            dialogFragment.setCancelable(false);
            dialogFragment.show(scene.getParentFragmentManager(), "dialog");
        }
    }

    public AddNodeToScenesListener(HomeEditDialog scene) {
        this.scene = scene;
    }
}
