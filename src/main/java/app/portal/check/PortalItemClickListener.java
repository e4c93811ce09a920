/*
 * Turns a tap on a device row into the dialogue's result by reading the alias and key tags that
 * NodeAdapter stored on the row view.
 */
package app.portal.check;

import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

public class PortalItemClickListener implements AdapterView.OnItemClickListener {
    public final CheckPortalConnectionDialogueActivity _activity;

    public PortalItemClickListener(CheckPortalConnectionDialogueActivity activity) {
        _activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Item clicks arrive on the UI thread, so runOnUiThread runs SetResultRunnable at once. A
        // row without domains yields null for both values.
        _activity.runOnUiThread(
                new SetResultRunnable(
                        _activity,
                        (String)view.getTag(R.string.alias),
                        (String)view.getTag(R.string.key)
                )
        );
    }
}
