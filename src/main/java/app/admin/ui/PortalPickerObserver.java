/*
 * Acts on a fetched portal list. An empty list shows a message, a single portal opens Polyglot
 * Cloud for it at once, and a longer list shows PortalSelectDialogFragment. The dialog's answer
 * returns through AdminFragmentResultListener. In every case, the progress flag named by the list
 * is cleared afterwards.
 */
package app.admin.ui;

import android.os.Bundle;

import app.portal.picker.PortalSelectDialogFragment;
import app.util.MainThreadRunner;
import portal.store.Portal;
import portal.store.PortalList;

public final class PortalPickerObserver implements androidx.lifecycle.Observer {
    public final AdminObservers observers;

    public PortalPickerObserver(AdminObservers observers) {
        this.observers = observers;
    }

    @Override
    public final void onChanged(Object object) {
        PortalList data = (PortalList)object;
        if (data != null) {
            Portal portal;
            switch (data.portals.size()) {
                default: {
                    // several portals: let the user pick one
                    PortalSelectDialogFragment dialog = new PortalSelectDialogFragment();
                    Bundle bundle = new Bundle();
                    // This is the request key AdminFragmentResultListener registered, so the
                    // portal chosen in the dialog reaches openPolyglotCloud through it.
                    bundle.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_PORTAL_PICKER");
                    dialog.setArguments(bundle);
                    dialog.show(observers.fragment.getParentFragmentManager(), "dialog");
                    break;
                }
                case 0: {
                    MainThreadRunner.runOnMainWithListener("Could not find Portals. Polyglot Cloud is only available with ISY Portal", observers.fragment.requireContext(), null);
                    break;
                }
                case 1: {
                    portal = data.portals.get(0);
                    // With exactly one portal, the dialog is skipped and its id is used directly.
                    observers.fragment.clickListener.openPolyglotCloud(portal.id);
                    break;
                }
            }
            // Runs for all three list sizes, so taps are accepted again even while the dialog is
            // showing.
            observers.fragment.progressHelper.setFlagDeferred(data.name, false);
        }
    }
}
