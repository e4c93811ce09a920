package app.client.main.screens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.model.DatabaseContract;

import com.telrenix.udmobile.activities.SqlListDialogActivity;

/**
 * Picks the tapped row: a network is linked to the hub, a portal account is returned to the
 * caller.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SqlListDialogActivity activity;

    public ItemClickListener(SqlListDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // returnPortalResult reads the selected row from the cursor; the footer rows have none
        if (activity.cursor == null || !activity.cursor.moveToPosition(position)) {
            return;
        }
        switch (DatabaseContract.URI_MATCHER.match(activity.currentUri)) {
            case 100: {
                activity.insertNetworkRelation(id);
                break;
            }
            case 118: {
                activity.returnPortalResult(id);
                break;
            }
            default: {
                Toast.makeText(activity,
                        "not set up see listview.setOnItemClickListener",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
