/*
 * Turns a tap on a portal row into the picker's result: the row's Quad tag gives its section and
 * index, and the matching portal's id goes to returnWithResult.
 */
package app.portal.picker;

import android.view.View;

import portal.store.Portal;
import app.util.MainThreadRunner;
import app.util.Quad;

public class ItemClickListener implements View.OnClickListener {

    public final PortalSelectDialogFragment dialog;

    public ItemClickListener(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The cast expects the bound row to have stored its Quad as the view tag, and fromId
        // throws for any section id that is not in SectionType.
        Quad section = (Quad)v.getTag();
        switch (PortalAdapter.SectionType.fromId(section.top)) {
            case initial:
                // right is the row's index within dialog.portals, as PortalAdapter.getItemCount
                // assigns it.
                Portal account =
                        dialog.portals.get(section.right);
                dialog.returnWithResult(account.id);
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section",
                                                       dialog.requireContext(),
                                                       null);
        }
    }
}
