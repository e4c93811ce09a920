/*
 * Applies a published device list to the dialog: it replaces isyList, redraws the whole list and
 * clears the loader flag named by the list's source.
 */
package app.isy.select;

import androidx.lifecycle.Observer;

import portal.device.DeviceList;

public final class HubObjectsObserver implements Observer {
    public final ObjectsBinder controller;

    @Override
    public final void onChanged(Object o) {
        DeviceList deviceList = (DeviceList) o;
        if (deviceList != null) {
            IsyListDialog dialog = controller.dialog;
            // isyList is swapped by reference, and ItemAdapter rebuilds its rows from it on the
            // next getItemCount, so notifyDataSetChanged is enough to refresh.
            dialog.isyList = deviceList.devices;
            dialog.adapter.notifyDataSetChanged();
            controller.dialog.loader.setFlagDeferred(deviceList.source, false);
        }
    }

    public HubObjectsObserver(ObjectsBinder controller) {
        this.controller = controller;
    }
}
