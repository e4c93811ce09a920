/*
 * Turns a tapped list position into the adapter Row recorded by the latest getCount. For active or
 * requested items, it opens the portal dialog with the revoke or approve action and the item's
 * index within its own list.
 */
package app.portal.config;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration.PortalConfigurationFragment;

public class PortalItemClickListener implements AdapterView.OnItemClickListener {

    public final PortalConfigurationFragment fragment;

    public PortalItemClickListener(PortalConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Log.v(fragment.logTag, "List Item Clicked");
        // The rows list is rebuilt on each getCount, so the position maps onto the layout the list
        // is currently showing.
        PortalListAdapter.Row rowType = this.fragment.portalAdapter.rows.get(position);
        PortalListAdapter.Section section = rowType.section;
        // This is the index within the section, not the list position. The first active item sits
        // at list position 6 after six fixed rows, for example, and gets index 0.
        int index = rowType.position;
        Log.v(fragment.logTag, "List Item Clicked test: " + section);

        if (section != null) {
            switch (section) {
                case activeServicesItems:
                    PortalConfigurationFragment.showPortalDialog(fragment, R.string.revoke_portal_connection, index);
                    break;

                case requestedServicesItems:
                    PortalConfigurationFragment.showPortalDialog(fragment, R.string.approve_portal_connection, index);
                    break;

                // Other sections are only logged; isEnabled already keeps their rows from being
                // clickable.
                default:
                    Log.v(fragment.logTag, "default TODO");
            }
        }
    }

}
