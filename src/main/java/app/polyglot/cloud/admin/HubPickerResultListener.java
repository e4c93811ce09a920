/*
 * Handles the result of the hub picker dialog that PortalHubsObserver opens when several ISYs
 * exist. The constructor registers the listener. A successful pick stores the chosen UUID on the
 * fragment and calls connectIfReady, and failures appear as messages through MainThreadRunner.
 */
package app.polyglot.cloud.admin;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;

public class HubPickerResultListener implements FragmentResultListener {

    public final String TAG = HubPickerResultListener.class.getSimpleName();
    public final PolyglotCloudFragment fragment;

    public HubPickerResultListener(PolyglotCloudFragment fragment) {
        this.fragment = fragment;
        // The fragment is passed as lifecycle owner, so delivery follows the fragment's lifecycle;
        // the key must equal the one PortalHubsObserver puts in the dialog arguments.
        fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PORTAL_HUB_PICKER", fragment, this);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Log.v(TAG, "onFragmentResult");
        // A missing flag counts as failure, and an unsuccessful pick does nothing at all, not even
        // a message.
        boolean success = result.getBoolean("SUCCESS_BOOLEAN", false);
        switch (requestKey) {
            case "REQUEST_KEY_PORTAL_HUB_PICKER":
                if (success) {
                    String isyUuid = result.getString("UUID_STRING");
                    if (isyUuid != null) {
                        fragment.isyUuid = isyUuid;
                        fragment.connectIfReady();
                    } else {
                        MainThreadRunner.runOnMainWithListener("Could not get UUID", fragment.requireContext(), null);
                    }
                }
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match request key", fragment.requireContext(), null);
        }
    }
}
