/*
 * Shows a successful fetch by putting the DeviceList's records into a new NodeAdapter on the
 * dialogue's list, then clears the progress tag for the given detail.
 */
package app.portal.check;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;
import portal.device.DeviceList;
import portal.device.DeviceRecord;

import java.util.List;

public class ShowAdapterRunnable implements Runnable {
    public final CheckPortalConnectionDialogueActivity _activity;
    public final DeviceList _result;
    public final String _detail;

    public ShowAdapterRunnable(CheckPortalConnectionDialogueActivity activity, DeviceList result, String detail) {
        _activity = activity;
        _result = result;
        _detail = detail;
    }

    @Override
    public void run() {
        List<DeviceRecord> isyList = _result.devices;
        _activity.setTitle(R.string.select_isy);
        _activity.connectionTask = new NodeAdapter(_activity, isyList);

        _activity.listView.setAdapter(_activity.connectionTask);
        // This already runs on the UI thread, so the nested runOnUiThread executes at once.
        // String.valueOf turns a null detail into "null", so a null detail clears the tag "null".
        _activity.runOnUiThread(new ProgressBarRunnable(_activity, String.valueOf(_detail), false));
    }
}
