/*
 * Opens AddNewIsyActivity from the connection dialogue and passes along the dialogue's portal id
 * when it has one.
 */
package app.portal.check;

import android.content.Intent;
import android.view.View;

import com.telrenix.udmobile.activities.addNewIsy.AddNewIsyActivity;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

public class AlveDexClickListener implements View.OnClickListener {
    public final CheckPortalConnectionDialogueActivity _activity;

    public AlveDexClickListener(CheckPortalConnectionDialogueActivity activity) {
        _activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent createRequestIntent = new Intent(_activity, AddNewIsyActivity.class);
        Long portalId = _activity.portalId;
        // The extra is left out when the dialogue has no portal id, so the opened screen must cope
        // without it.
        if (portalId != null) {
            createRequestIntent.putExtra("BUNDLE_KEY_PORTAL_SQL_ID_LONG", portalId);
        }
        _activity.startActivity(createRequestIntent);

    }
}
