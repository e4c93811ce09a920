/*
 * Handles the scene picker's fragment result by calling delayNavigate(0) on the owning dialog.
 */
package app.home.edit;

import android.os.Bundle;
import android.util.Log;
import androidx.fragment.app.FragmentResultListener;

public final class ScenePickerResultListener implements FragmentResultListener {
    public final HomeEditDialog scene;

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        Log.v(scene.tag, "REQUEST_KEY_SCENE_PICKER");
        String string = bundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        // An absent address key makes getString return null, and then nothing happens.
        if (string != null) {
            scene.delayNavigate(0);
        }
    }

    public ScenePickerResultListener(HomeEditDialog scene) {
        this.scene = scene;
    }
}
