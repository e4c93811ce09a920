/*
 * Turns taps on admin rows into work. onClick ignores taps while the fragment's progressHelper
 * holds any flag. Otherwise it sets a flag and starts a background task that lists hubs (rows 0
 * and 2 to 5) or portals (row 1). The lists come back through the view model to
 * SystemPickerObserver or PortalPickerObserver. Those observers call onRowAction or
 * openPolyglotCloud either directly or after a picker dialog, whose answer
 * AdminFragmentResultListener passes back here. onRowAction then opens the navigation target,
 * confirmation or activity for the row, carrying the hub id in a bundle.
 */
package app.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.enums.EnumMappings;
import app.task.DeviceStore;
import app.task.ListAccessoriesTask;
import app.task.ListFavoritesTask;
import app.util.MainThreadRunner;
import app.util.Quad;
import androidx.navigation.Navigation;
import common.text.StringUtils;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.rebootIsy.RebootIsyActivity;

public class AdminClickListener implements View.OnClickListener {
    public final String logTag = AdminClickListener.class.getSimpleName();
    public final AdminFragment fragment;

    public AdminClickListener(AdminFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    /**
     * requestId is mapped through findAdminRow and ordinal, the same way onClick maps a tag, so
     * row numbers pick the same branch. Row 1 and any unmatched row fall through to the message at
     * the end. Navigation uses the controller found from the parent of the fragment's view.
     * requireView throws if the fragment has no view.
     */
    public void onRowAction(long hubId, int requestId) {
        int row = EnumMappings.findAdminRow(requestId);
        switch (EnumMappings.ordinal(row)) {
            case 0: {
                Bundle bundle = StringUtils.createBundle("BUNDLE_KEY_HUB_ID_LONG", hubId);
                Navigation.findNavController((ViewGroup)this.fragment.requireView().getParent())
                        .navigate(R.id.action_navigation_dashboard_to_zwaveDashboardFragment, bundle, null);
                return;
            }
            case 2: {
                Bundle bundle = StringUtils.createBundle("BUNDLE_KEY_HUB_ID_LONG", hubId);
                Navigation.findNavController((ViewGroup)this.fragment.requireView().getParent())
                        .navigate(R.id.action_navigation_dashboard_to_localCredentialsFragment, bundle, null);
                return;
            }
            case 3: {
                Bundle bundle = StringUtils.createBundle("BUNDLE_KEY_HUB_ID_LONG", hubId);
                Navigation.findNavController((ViewGroup)this.fragment.requireView().getParent())
                        .navigate(R.id.action_navigation_dashboard_to_portalConfigurationFragment, bundle, null);
                return;
            }
            case 4: {
                // Row 4 first asks a question with cancel and yes labels. ManageModulesListener is
                // given as the callback and carries the hub id needed to start the request.
                MainThreadRunner.runOnMain(R.string.manage_modules_question, this.fragment.requireActivity(), R.string.cancel, R.string.yes, null, new ManageModulesListener(this, hubId));
                return;
            }
            case 5: {
                Bundle bundle = StringUtils.createBundle("BUNDLE_KEY_HUB_ID_LONG", hubId);
                // Row 5 launches RebootIsyActivity instead of navigating, passing the hub id as an
                // intent extra.
                Intent intent = new Intent(this.fragment.getContext(), RebootIsyActivity.class);
                intent.putExtras(bundle);
                this.fragment.startActivity(intent);
                return;
            }
        }
        MainThreadRunner.runOnMainWithListener("Could not match request id", this.fragment.requireContext(), null);
    }

    /**
     * Passes the portal's id, not a hub id, under the portal key expected by the destination.
     */
    public void openPolyglotCloud(long portalId) {
        Bundle bundle = StringUtils.createBundle("BUNDLE_KEY_PORTAL_SQL_ID_LONG", portalId);
        Navigation.findNavController((ViewGroup)this.fragment.requireView().getParent())
                .navigate(R.id.action_navigation_dashboard_to_polyglotCloudFragment, bundle, null);
    }

    @Override
    public void onClick(View v) {
        // A set flag means an earlier list or module request has not finished. The observers clear
        // their flags when results arrive, so this check stops a second task from starting in the
        // meantime.
        if (this.fragment.progressHelper.hasFlags()) {
            Log.v(this.logTag, "Waiting for another function. Click not executed");
            return;
        }

        // The tag is read as a Quad. Its top field gives the section and its right field the row,
        // the same fields onBindViewHolder reads.
        Quad tag = (Quad) v.getTag();

        switch (AdminAdapter.Section.sectionForId(tag.top).ordinal()) {
            case 0:
                int row = EnumMappings.findAdminRow(tag.right);
                switch (EnumMappings.ordinal(row)) {
                    // these rows first need a hub to be picked
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5: {
                        // The flag is set before the thread starts, so a second tap that arrives
                        // before the task completes is rejected by the check above.
                        this.fragment.progressHelper.setFlagDeferred("getHubList", true);
                        AdminViewModel helper = this.fragment.helper;
                        // The row number is handed to the task together with the callback;
                        // onRowAction later needs a row id to choose its branch.
                        int row_id = EnumMappings.ordinal(row);
                        DeviceStore hubService = helper.hubService;
                        SystemListCallback callback = new SystemListCallback(helper);
                        ListAccessoriesTask task = new ListAccessoriesTask(hubService, "getHubList", row_id, callback);
                        // The hub list is fetched on a new plain thread. SystemListCallback then
                        // posts the outcome to the main thread through the view model.
                        new Thread(task).start();
                        break;
                    }
                    // this row first needs a portal to be picked
                    case 1: {
                        this.fragment.progressHelper.setFlagDeferred("getPortalList", true);
                        AdminViewModel helper = this.fragment.helper;
                        DeviceStore hubService = helper.hubService;
                        PortalListCallback callback = new PortalListCallback(helper);
                        // Same pattern for portals. PortalListCallback delivers the list, and
                        // PortalPickerObserver chooses between opening a portal directly and
                        // showing a picker.
                        ListFavoritesTask task = new ListFavoritesTask(hubService, "getPortalList", callback);
                        new Thread(task).start();
                        break;
                    }
                    default:
                        MainThreadRunner.runOnMainWithListener("Could not match row", this.fragment.requireContext(), null);
                        break;
                }
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section", this.fragment.requireContext(), null);
        }


    }


}
