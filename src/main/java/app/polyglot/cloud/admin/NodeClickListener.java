/*
 * Handles taps on node server rows. Taps are ignored while any progress flag is set. Otherwise the
 * row's Quad is read from the view tag, and for node items the listener navigates to the node
 * server screen with the portal user id, the ISY UUID and the tapped row's facility id.
 */
package app.polyglot.cloud.admin;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;

public class NodeClickListener implements View.OnClickListener {

    public final String TAG = NodeClickListener.class.getSimpleName();
    public final PolyglotCloudFragment fragment;

    public NodeClickListener(PolyglotCloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
        // A set flag means a load is still running, so the tap is dropped rather than queued.
        if (this.fragment.progressLoader.hasFlags()) {
            Log.v(TAG, "Waiting for another function. Click not executed");
            return;
        }
        // Its top selects the section and its right indexes serverInfo.facilities, the same way
        // NodeListAdapter.onBindViewHolder reads it.
        Quad quad = (Quad) v.getTag();
        // fromViewType throws IllegalArgumentException for an unknown type, so that case ends
        // there and never reaches the default branch.
        switch (NodeListAdapter.NodeSection.fromViewType(quad.top)) {
            case nodeItems:
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", this.fragment.portalUserId);
                bundle.putString("UUID_STRING", this.fragment.isyUuid);
                bundle.putString("BUNDLE_KEY_PORTAL_SLOT_STRING", this.fragment.serverInfo.facilities.get(quad.right).facilityId);
                androidx.navigation.Navigation.findNavController((ViewGroup) this.fragment.requireView().getParent()).navigate(R.id.action_polyglotCloudFragment_to_nodeServerFragment, bundle, null);
                return;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section", this.fragment.requireContext(), null);
        }
    }
}
