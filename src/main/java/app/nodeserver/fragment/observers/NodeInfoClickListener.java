/*
 * Handles clicks on node detail rows by reading the Quad tag the adapter attached and mapping it
 * to a section. For the Drivers section it navigates to the driver list, passing the fragment's
 * user, UUID, slot and node address; any other section shows a "Could not match section" message.
 */
package app.nodeserver.fragment.observers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.MainThreadRunner;
import app.util.Quad;

import androidx.navigation.Navigation;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;

public class NodeInfoClickListener implements View.OnClickListener {

    public final String logTag = NodeInfoClickListener.class.getSimpleName();
    public NodeFragment fragment;

    public NodeInfoClickListener(NodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while any progress flag is still set, so a pending request must clear
        // its flags before the screen reacts again.
        if(fragment.progressHelper.hasFlags()) {
            Log.v(logTag, "Waiting for another function. Click not executed");
            return;
        }
        Quad bounds = (Quad) v.getTag();
        NodeInfoAdapter.NodeInfoSection section = NodeInfoAdapter.NodeInfoSection.fromId(bounds.top);

        switch (section) {
            case Drivers:
                Bundle args = new Bundle();
                args.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", fragment.portalUserId);
                args.putString("UUID_STRING", fragment.isyUuid);
                args.putString("BUNDLE_KEY_PORTAL_SLOT_STRING", fragment.portalSlot);
                // nodeInfo must be non-null here, which holds while the Drivers row exists since
                // the adapter only counts that row then.
                args.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", fragment.nodeInfo.address);
                // The nav controller is looked up from the parent of the fragment's root view, and
                // requireView throws if the fragment has no view.
                View view = (View) fragment.requireView().getParent();
                Navigation.findNavController((ViewGroup) view).navigate(R.id.action_nodeFragment_to_driverListFragment, args,null);
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section", fragment.requireContext(), null);
        }
    }

}
