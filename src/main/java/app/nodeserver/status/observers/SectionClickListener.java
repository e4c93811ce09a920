/*
 * Click handler for status rows. It ignores clicks while any progress flag is pending and finds
 * the row's section from the Quad stored as the view's tag. For the nodes row, it navigates to the
 * node list screen with the portal user id, the uuid and the loaded facility's id in a Bundle. Any
 * other section only gets a "Could not match section" message.
 */
package app.nodeserver.status.observers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.status.StatusFragment;

public class SectionClickListener implements View.OnClickListener {
    public StatusFragment fragment;
    public final String tag = SectionClickListener.class.getSimpleName();

    public SectionClickListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Pending flags mean another operation is still waiting on a response, so the click is
        // dropped rather than queued.
        if (fragment.progressController.hasFlags()) {
            Log.v(tag, "Waiting for another function. Click not executed");
            return;
        }

        // The tag must be a Quad whose top holds a StatusSection typeCode. fromCode throws
        // IllegalArgumentException for any other code.
        StatusAdapter.StatusSection section = StatusAdapter.StatusSection.fromCode(((Quad) view.getTag()).top);
        Bundle bundle;
        switch (section) {
            case nodes:
                // The Bundle needs persistedInfo.facilityId, so navigation waits until an observer
                // has loaded it.
                if (fragment.persistedInfo == null) {
                    Log.v(tag, "Node server info not loaded yet. Click not executed");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", fragment.portalUserId);
                bundle.putString("UUID_STRING", fragment.uuid);
                bundle.putString("BUNDLE_KEY_PORTAL_SLOT_STRING", fragment.persistedInfo.facilityId);
                androidx.navigation.Navigation.findNavController((ViewGroup) fragment.requireView().getParent()).navigate(R.id.action_statusFragment_to_nodeListFragment, bundle, null);
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section", fragment.requireContext(), null);
                break;
        }
    }
}
