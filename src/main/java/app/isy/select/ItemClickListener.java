/*
 * Handles a tap on a device row. It reads the row's Quad from the view tag and finds the record.
 * Only a record with exactly one domain whose registration is 1 dismisses the dialog with that
 * record's uuid; every other case shows a message and leaves the dialog open.
 */
package app.isy.select;

import android.view.View;

import portal.device.DeviceRecord;
import app.util.MainThreadRunner;
import app.util.Quad;

public class ItemClickListener implements View.OnClickListener {
    public final IsyListDialog dialog;

    public ItemClickListener(IsyListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a Quad: its top selects the section and its right indexes
        // dialog.isyList.
        Quad tag = (Quad) view.getTag();

        ItemAdapter.Section section = ItemAdapter.Section.fromId(tag.top);
        switch (section) {
            case initial:
                DeviceRecord deviceRecord = dialog.isyList.get(tag.right);
                if (deviceRecord.domains.size() == 1) {
                    Integer registeredStatus = deviceRecord.domains.get(0).registered;
                    if (registeredStatus != null) {
                        // For example, registered 0 shows the awaiting-approval message, -1 the
                        // revoked one, and 5 the could-not-get message; only 1 returns the uuid.
                        switch (registeredStatus) {
                            case 1:
                                dialog.dismissWithResult(deviceRecord.uuid);
                                return;
                            case -1:
                                MainThreadRunner.runOnMainWithListener("Access Revoked for this ISY",
                                        dialog.requireContext(), null);
                                return;
                            case 0:
                                MainThreadRunner.runOnMainWithListener(
                                        "Access Awaiting Approval for this ISY",
                                        dialog.requireContext(), null);
                                return;
                            default:
                                MainThreadRunner.runOnMainWithListener("Could not get registered status for this ISY",
                                        dialog.requireContext(), null);
                                return;
                        }
                    }
                }
                // Reached when the record has zero or several domains, or a null registration.
                MainThreadRunner.runOnMainWithListener("Could not get UUID",
                        dialog.requireContext(), null);
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section",
                        dialog.requireContext(), null);
                break;
        }

    }
}
