package app.alvedex;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.activities.addNewIsy.AddNewIsyActivity;

/**
 * List clicks of the setup screen. AlveDexAdapter disables every row, so the buttons inside the
 * rows do the work and this only logs a click that gets through.
 */
public final class IsyItemClickListener implements AdapterView.OnItemClickListener {
    public final AddNewIsyActivity activity;

    public IsyItemClickListener(AddNewIsyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v(activity.logTag, "item clicked at position " + position);
    }
}
