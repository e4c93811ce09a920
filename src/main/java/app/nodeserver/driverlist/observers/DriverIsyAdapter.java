package app.nodeserver.driverlist.observers;

import android.util.Log;
import android.view.View;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.driverList.DriverListFragment;

/**
 * Click listener of the driver rows. The rows only show a driver's value and unit and are bound as
 * not clickable, so a click is only logged.
 */
public final class DriverIsyAdapter implements View.OnClickListener {
    public final String logTag = DriverIsyAdapter.class.getSimpleName();
    public final DriverListFragment fragment;

    public DriverIsyAdapter(DriverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a request is pending.
        if (fragment.progressHelper.hasFlags()) {
            Log.v(logTag, "Waiting for another function. Click not executed");
            return;
        }
        Log.v(logTag, "onClick: " + v.getTag());
    }
}
