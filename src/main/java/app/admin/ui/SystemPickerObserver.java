/*
 * Acts on a fetched hub list. An empty list shows a message, a single system runs onRowAction for
 * it at once, and a longer list shows HubListDialog. The dialog's answer returns through
 * AdminFragmentResultListener, and the list's kind is the request id in every path. The progress
 * flag named by the list is cleared afterwards.
 */
package app.admin.ui;

import android.os.Bundle;

import app.system.config.SystemConfig;
import app.system.config.SystemList;
import app.ui.dialog.hub.HubListDialog;
import app.util.MainThreadRunner;

public final class SystemPickerObserver implements androidx.lifecycle.Observer {
    public final AdminObservers observers;

    public SystemPickerObserver(AdminObservers observers) {
        this.observers = observers;
    }

    @Override
    public final void onChanged(Object object) {
        SystemList data = (SystemList)object;
        if (data != null) {
            SystemConfig system;
            switch (data.systems.size()) {
                default: {
                    // several systems: let the user pick one, passing the request id through
                    int kind = data.kind;
                    HubListDialog dialog = new HubListDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_SYSTEM_PICKER");
                    // Stored under the same key AdminFragmentResultListener reads the request id
                    // from, so a hub picked in the dialog is routed to the row that asked for it.
                    bundle.putInt("BUNDLE_KEY_REQUEST_ID_IN", kind);
                    dialog.setArguments(bundle);
                    // Not cancelable, so back presses and outside taps do not dismiss the picker.
                    dialog.setCancelable(false);
                    dialog.show(observers.fragment.getParentFragmentManager(), "dialog");
                    break;
                }
                case 0: {
                    MainThreadRunner.runOnMainWithListener("Could not find systems", observers.fragment.requireContext(), null);
                    break;
                }
                case 1: {
                    system = data.systems.get(0);
                    // With exactly one system, the dialog is skipped and onRowAction runs with
                    // that system's id.
                    observers.fragment.clickListener.onRowAction(system.getId(), data.kind);
                    break;
                }
            }
            // Runs for every list size, including while the dialog is still open.
            observers.fragment.progressHelper.setFlagDeferred(data.name, false);
        }
    }

}
