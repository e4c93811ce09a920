/*
 * Maps a tapped row position to a hub REST path and starts ProgressReportDialog with that path and
 * the fragment's hub id as extras. Rows past the third start nothing.
 */
package app.zwave.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.activities.ProgressReportDialog;
import com.telrenix.udmobile.activities.mainActivity.adminTab.zwaveDashboard.ZwaveDashboardFragment;

/**
 * Opens the progress dialog with the Z-Wave command of the tapped row: 0 includes, 1 excludes and
 * 2 stops.
 */
public final class ZwaveActionClickListener implements AdapterView.OnItemClickListener {
    public final ZwaveDashboardFragment fragment;

    public ZwaveActionClickListener(ZwaveDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String startEp;
        switch (position) {
            case 0:
                startEp = "/rest/zwave/node/add/start";
                break;
            case 1:
                startEp = "/rest/zwave/node/remove/start";
                break;
            case 2:
                startEp = "/rest/zwave/node/add/stop";
                break;
            // Any other position returns before an intent is built.
            default:
                return;
        }
        Intent intent = new Intent(fragment.requireActivity(), ProgressReportDialog.class);
        // The cast selects the long overload of putExtra, so the extra is stored as a long
        // whatever the field's type.
        intent.putExtra("BUNDLE_KEY_HUB_ID_LONG", (long) fragment.hubId);
        intent.putExtra("BUNDLE_KEY_START", startEp);
        fragment.startActivity(intent);
    }
}
