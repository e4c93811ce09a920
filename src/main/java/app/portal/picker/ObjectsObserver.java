package app.portal.picker;

import b.n.q;

import portal.store.PortalList;

public final class ObjectsObserver implements q<PortalList> {

    public final ObserverHolder holder;

    public ObjectsObserver(ObserverHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(PortalList value) {
        // Null values are ignored; otherwise the list is swapped in, the adapter refreshed, and
        // the flag named after the list cleared.
        if (value != null) {
            PortalSelectDialogFragment dialog = holder.dialog;
            dialog.portals = value.portals;
            dialog.adapter.a.b();
            holder.dialog.progressHelper.setFlagDeferred(value.name, false);
        }
    }
}
