/*
 * Handles the folder picker's result by moving the dialog's node. It switches the dialog to layout
 * 8, refreshes the title and marks "setParent" busy. It then asks the view model to set the node's
 * parent on the hub.
 */
package app.home.edit;

import app.enums.EnumMappings;
import android.os.Bundle;
import android.util.Log;

import common.text.StringUtils;

import java.util.Objects;
import androidx.fragment.app.FragmentResultListener;

public final class MoveToFolderListener implements FragmentResultListener {
    public final HomeEditDialog scene;

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int parentCode;
        Objects.requireNonNull(scene);
        String string = bundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        // A bundle with no address leaves the layout and title unchanged.
        if (string != null) {
            scene.layoutType = 8;
            scene.refreshTitle();
            Log.v(scene.tag, "moving to folder: " + string);
            parentCode = EnumMappings.findAppFolderByName(string);
            scene.progressHelper.setFlagDeferred("setParent", true);
            // When findAppFolderByName returns 0, the picked address is sent as the parent; any
            // other code sends null as the parent instead. Both calls pass the node type's value
            // and "3".
            if (parentCode == 0) {
                StringUtils.logMessage("setResultListeners setParent trigger: ", string, scene.tag);
                scene.viewModel.requestNode("setParent", scene.hubId, scene.nodeAddress, string, scene.nodeType.value, "3");
                return;
            }
            Log.v(scene.tag, "setResultListeners setParent trigger: NULL");
            scene.viewModel.requestNode("setParent", scene.hubId, scene.nodeAddress, null, scene.nodeType.value, "3");
        }
    }

    public MoveToFolderListener(HomeEditDialog scene) {
        this.scene = scene;
    }
}
