/*
 * Handles taps on store list rows. Each row's tag is a Quad set by the adapter, with the section
 * id in top and the index into the fragment's store items in right. A node server row opens the
 * store dashboard through the navigation controller, passing a bundle with the user id, the
 * fragment uuid and the chosen item's store uuid. Taps are ignored while the fragment's progress
 * loader has any flag set.
 */
package app.polyglot.store.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.StoreFragment;

import portal.ingress.NodeServerRequest;

public class StoreClickListener implements View.OnClickListener {

    public final String TAG = StoreClickListener.class.getSimpleName();

    public final StoreFragment fragment;

    public StoreClickListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any pending flag blocks navigation, such as getStoreList while the list is being
        // fetched, so a row is not opened from a list that is about to be replaced.
        if (fragment.progressLoader.hasFlags()) {
            Log.v(TAG, "Waiting for another function. Click not executed");
            return;
        }
        Quad tag = (Quad)view.getTag();
        // fromId throws for an id outside the enum, so the default branch only runs for the header
        // section, whose id 0 is valid but has no case here.
        switch (StoreListAdapter.StoreSection.fromId(tag.top)) {
            case nodeServers:
                NodeServerRequest item = fragment.storeItems.get(tag.right);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", fragment.portalUserId);
                bundle.putString("UUID_STRING", fragment.uuid);
                bundle.putString("STORE_UUID_STRING", item.storeUuid);
                // The navigation controller is found from the parent of the fragment's view.
                androidx.navigation.Navigation.findNavController((ViewGroup)(fragment.requireView().getParent())).navigate(
                        R.id.action_storeFragment_to_storeDashboard,
                        bundle,
                        null);
                break;
            default:
                MainThreadRunner.runOnMainWithListener(
                        "Could not match section",
                        fragment.requireContext(),
                        null);
                break;
        }
    }
}
