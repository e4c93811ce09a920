/*
 * Receives the slot number chosen in the dashboard's slot dialog and asks the user to confirm
 * installing a node server in that slot. The constructor registers this listener on the
 * dashboard's child fragment manager under "REQUEST_KEY_SLOT_NUMBER", with the dashboard as
 * lifecycle owner. Results therefore arrive only while the dashboard is started. When a result is
 * successful and carries a slot string, a yes/cancel prompt is shown, and its yes action is an
 * AddNodeServerCallback that holds this listener and the slot.
 */
package app.polyglot.store.ui.dashboard;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

public class SlotSelectionResultListener implements FragmentResultListener {
    public final String TAG = SlotSelectionResultListener.class.getSimpleName();
    public final StoreDashboard dashboard;

    public SlotSelectionResultListener(StoreDashboard dashboard) {
        this.dashboard = dashboard;
        this.dashboard.getChildFragmentManager().setFragmentResultListener(
                "REQUEST_KEY_SLOT_NUMBER", dashboard, this);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        Log.v(TAG, "onFragmentResult: " + requestKey);
        // A missing flag defaults to false, so a bundle without it is treated like a cancelled
        // dialog and ignored without any message.
        boolean success = bundle.getBoolean("SUCCESS_BOOLEAN", false);

        switch (requestKey) {
            case "REQUEST_KEY_SLOT_NUMBER": {
                if (!success) {
                    return;
                }

                String slotNumber = bundle.getString("STRING_OBJECT");
                // The dialog reported success but put no slot string in the bundle.
                if (slotNumber == null) {
                    MainThreadRunner.runOnMainWithListener("Could not read slot number", dashboard.requireContext(), null);
                    break;
                }

                // The message is filled with the store item's name, the chosen slot and the
                // dashboard's uuid, in that order of format arguments.
                String message = dashboard.getResources().getString(
                        R.string.install_node_server_question, dashboard.storeItem.name, slotNumber, dashboard.uuid);
                MainThreadRunner.runOnMainWithName(
                        message, dashboard.requireContext(), R.string.yes, R.string.cancel,
                        new AddNodeServerCallback(this, slotNumber), null);
                break;
            }

            // This branch is reached only if another request key were routed to this listener.
            default:
                MainThreadRunner.runOnMainWithListener("Could not match request key", dashboard.requireContext(), null);
        }
    }

}
