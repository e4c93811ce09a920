/*
 * handles a tap on a list row by navigating with the nodeListFragment-to-nodeFragment action,
 * passing the user id, uuid, facility id and the tapped node's address in a Bundle. Taps are
 * dropped while any progress flag is set, and header taps only show a message.
 */
package app.nodeserver.nodelist;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.facility.node.NodeInfo;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;

public class NodeItemClickListener implements View.OnClickListener {
    public final String logTag = NodeItemClickListener.class.getSimpleName();
    public NodeListFragment fragment;

    public NodeItemClickListener(NodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // any pending flag means another request is still running, so the click is logged and
        // dropped rather than queued.
        if (this.fragment.progressController.hasFlags()) {
            Log.v(this.logTag, "Waiting for another function. Click not executed");
            return;
        }
        Quad pi = (Quad) v.getTag();
        // the tag is the Quad built in NodeListAdapter.getItemCount; its top value is read as the
        // view type, and ordinal 1 is the nodes section, so a header tap lands here.
        if (NodeListAdapter.SectionType.fromViewType(pi.top).ordinal() != 1) {
            MainThreadRunner.runOnMainWithListener("Could not match section", this.fragment.requireContext(), null);
            return;
        }
        // right is the node's index within its section, e.g. the third node row carries 2.
        NodeInfo currentInfo = this.fragment.persistedInfo.settings.nodes.nodes.get(pi.right);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", this.fragment.portalUserId);
        bundle.putString("UUID_STRING", this.fragment.uuid);
        bundle.putString("BUNDLE_KEY_PORTAL_SLOT_STRING", this.fragment.persistedInfo.facilityId);
        bundle.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", currentInfo.address);
        androidx.navigation.Navigation.findNavController((ViewGroup) this.fragment.requireView().getParent()).navigate(R.id.action_nodeListFragment_to_nodeFragment, bundle, null);
    }
}
