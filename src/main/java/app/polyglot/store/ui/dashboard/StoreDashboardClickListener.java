/*
 * Handles taps on store dashboard rows, and ignores every tap while the dashboard's progress
 * loader holds any flag. Each row's tag is a Quad whose top value is a section id, and that id is
 * mapped to a DashboardSection ordinal. Ordinal 6 lists the slots 1 to 24 that no facility in
 * serverInfo occupies and shows them in a StringListDialog. The dialog's request key is the one
 * SlotSelectionResultListener registers, so the chosen slot goes back through that listener.
 * Ordinal 5 opens the store item's URL in an external viewer.
 */
package app.polyglot.store.ui.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.util.MainThreadRunner;
import app.util.Quad;
import app.ui.dialog.list.StringListDialog;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import java.util.ArrayList;

public class StoreDashboardClickListener implements View.OnClickListener {

    public final String TAG = StoreDashboardClickListener.class.getSimpleName();
    public final StoreDashboard dashboard;

    public StoreDashboardClickListener(StoreDashboard dashboard) {
        this.dashboard = dashboard;
    }


    @Override
    public void onClick(View view) {
        // A pending flag means another request is still running, so a second action is not started
        // on top of it.
        if (dashboard.progressLoader.hasFlags()) {
            Log.v(TAG, "Waiting for another function. Click not executed");
            return;
        }
        // Every clickable row must carry a Quad tag; any other tag type fails the cast.
        Quad quad = (Quad) view.getTag();
        int section = DashboardAdapter.DashboardSection.fromId(quad.top).ordinal();

        // Section ordinal 6 opens the slot picker, ordinal 5 opens the store item's URL
        switch (section) {
            case 6:
                FacilityCollection serverInfo = dashboard.serverInfo;
                if (serverInfo == null) {
                    MainThreadRunner.runOnMainWithListener("Could not get Node Server List", dashboard.requireContext(), null);
                    break;
                }

                ArrayList<Integer> usedSlots = new ArrayList<>();
                for (FacilityParser node : serverInfo.facilities) {
                    // Each facilityId must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException.
                    usedSlots.add(Integer.parseInt(node.facilityId));
                }

                ArrayList<String> slotNumbers = new ArrayList<>();
                // The candidate slots are 1 to 24 inclusive. For example, if slots 1 and 3 are
                // used, the list is "2" and then "4" through "24", which is 22 entries.
                for (int i = 1; i < 25; i++) {
                    if (!usedSlots.contains(i)) {
                        slotNumbers.add(String.valueOf(i));
                    }
                }

                StringListDialog confirmDialog = new StringListDialog();
                Bundle bundle = new Bundle();
                // This key must match the key SlotSelectionResultListener registers on the same
                // child fragment manager, so that the selection is delivered to it.
                bundle.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_SLOT_NUMBER");
                bundle.putString("TITLE_STRING", "Select Slot");
                bundle.putStringArrayList("STRING_LIST", slotNumbers);
                confirmDialog.setArguments(bundle);
                // The dialog can't be dismissed with back or an outside touch, so it closes only
                // through its own buttons.
                confirmDialog.setCancelable(false);
                confirmDialog.show(dashboard.getChildFragmentManager(), "dialog");
                break;

            case 5:
                String documentationURL = dashboard.storeItem.url;
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(documentationURL));
                Log.v(TAG, "Intent started");
                dashboard.startActivity(i);

                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section", dashboard.requireContext(), null);
        }
    }
}
