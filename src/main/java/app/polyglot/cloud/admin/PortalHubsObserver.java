/*
 * Acts on the hub list from the portal lookup. It records the portal user id, then chooses by
 * device count: it reports that none were found, connects straight to the only ISY, or opens a
 * picker dialog whose result HubPickerResultListener handles. The progress flag named by the
 * list's source is cleared in every case.
 */
package app.polyglot.cloud.admin;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;

import portal.device.DeviceList;
import portal.device.DeviceRecord;
import app.util.MainThreadRunner;
import app.isy.select.IsyListDialog;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;

public final class PortalHubsObserver implements Observer {
    public final PolyglotCloudController controller;

    @Override
    public final void onChanged(Object object) {
        DeviceList hubList = (DeviceList) object;
        // Null is the reset value written by PortalHubPostRunnable and is ignored.
        if (hubList != null) {
            Log.v(controller.TAG, "portalHubsListObjectObserver");
            int size = hubList.devices.size();
            PolyglotCloudFragment fragment = controller.fragment;
            // Store portalUserId before connecting
            fragment.portalUserId = hubList.portal.userId;
            switch (size) {
                case 0:
                    // No ISY is chosen here, so isyUuid stays unset and NodeServerListObserver
                    // rejects every node list.
                    MainThreadRunner.runOnMainWithListener("Could not get ISYs", fragment.requireContext(), null);
                    break;
                case 1:
                    // Only one ISY, so connect to it directly
                    DeviceRecord device = hubList.devices.get(0);
                    PolyglotCloudFragment current = controller.fragment;
                    current.isyUuid = device.uuid;
                    current.connectIfReady();
                    break;
                default:
                    // Several ISYs, so let the user pick one in a dialog
                    long sqlId = fragment.portalSqlId;
                    IsyListDialog newDialog = new IsyListDialog();
                    Bundle bundle = new Bundle();
                    // This key must equal the one HubPickerResultListener registers, or the pick
                    // never reaches it.
                    bundle.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_PORTAL_HUB_PICKER");
                    bundle.putLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", sqlId);
                    newDialog.setArguments(bundle);
                    // Back presses and taps outside do not close the dialog.
                    newDialog.setCancelable(false);
                    newDialog.show(controller.fragment.getParentFragmentManager(), "dialog");
            }
            // Cleared after the switch, even when no ISY was found, so the loader does not go on
            // blocking clicks.
            controller.fragment.progressLoader.setFlagDeferred(hubList.source, false);
        }
    }

    public PortalHubsObserver(PolyglotCloudController controller) {
        this.controller = controller;
    }
}
