package app.portal.account;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;

/**
 * Receives the clicks PortalsAdapter forwards for fields without an action of their own. The
 * field is in the clicked view's section_enum tag; such fields only log the click.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final PortalsActivity activity;

    public ItemClickListener(PortalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object field = view.getTag(R.string.section_enum);
        Log.v(activity.tag, "onItemClick: " + field + " at position " + position);
    }
}
