/*
 * Confirm-button listener for the portal approve and revoke dialogs. The action field is the
 * string resource id of the dialog's action, and position is an index into the list that action
 * works on. Approve reads the requested list (servers), and revoke reads the active list
 * (entries). Both set the "approvePortalServerRequest" progress flag and then start
 * ApprovePortalRequest or RevokePortalRequest on a new thread with the entry's address as the id.
 * Any other action does nothing.
 */
package app.portal.config;

import android.content.DialogInterface;
import android.util.Log;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration.PortalConfigurationFragment;

public class PortalDialogClickListener implements DialogInterface.OnClickListener {
    public final PortalConfigurationFragment fragment;
    public final int action;
    public final int position;

    public PortalDialogClickListener(PortalConfigurationFragment fragment, int action, int position) {
        this.fragment = fragment;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PortalServerEntry entry;
        switch (action) {
            case R.string.approve_portal_connection:

                // The position must still be valid in servers when the button is pressed; a
                // refresh that replaces the list in the meantime can shift or shorten it.
                entry = this.fragment.portalData.servers.get(position);
                String logTag = this.fragment.logTag;
                Log.v(logTag, "clicked: " + entry.name);
                PortalDataLoader loader = this.fragment.portalAdapter.loader;

                String id = entry.address;
                loader.fragment.progressHelper.setFlagDeferred("approvePortalServerRequest", true);

                Runnable approvePortalRequest = new ApprovePortalRequest(loader, id);
                new Thread(approvePortalRequest).start();
                break;

            case R.string.revoke_portal_connection:
                entry = this.fragment.portalData.entries.get(position);
                logTag = this.fragment.logTag;
                Log.v(logTag, "clicked: " + entry.name);
                loader = this.fragment.portalAdapter.loader;

                id = entry.address;
                // The revoke path sets the same flag name as approve, so both actions share one
                // busy state.
                loader.fragment.progressHelper.setFlagDeferred("approvePortalServerRequest", true);

                Runnable revokePortalRequest = new RevokePortalRequest(loader, id);
                new Thread(revokePortalRequest).start();
                break;

        }

    }

}
