/*
 * Applies each loaded PortalList to the dialog: it stores the list's portals, tells the adapter to
 * rebuild its rows, and clears the progress flag named by the list.
 */
package app.portal.picker;

import androidx.lifecycle.Observer;

import portal.store.PortalList;

public final class ObjectsObserver implements Observer<PortalList> {

    public final ObserverHolder holder;

    public ObjectsObserver(ObserverHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(PortalList value) {
        if (value != null) {
            PortalSelectDialogFragment dialog = holder.dialog;
            dialog.portals = value.portals;
            dialog.adapter.notifyDataSetChanged();
            holder.dialog.progressHelper.setFlagDeferred(value.name, false);
        }
    }
}
