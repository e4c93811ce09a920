/*
 * Keeps the dialogue's progress bar visible while any tag is pending in the shared portalNames
 * list, and creates the list on first use.
 */
package app.portal.check;

import android.util.Log;
import android.view.View;

import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ProgressBarRunnable implements Runnable {
    public final CheckPortalConnectionDialogueActivity _activity;
    public final String _tag;
    public final boolean _show;

    public ProgressBarRunnable(CheckPortalConnectionDialogueActivity activity, String tag, boolean show) {
        _activity = activity;
        _tag = tag;
        _show = show;
    }


    @Override
    public void run() {
        Log.v(_activity.TAG, "Attempting ot set progress bar");
        if (_activity.portalNames == null) {
            _activity.portalNames = new ArrayList<>();
        }
        // Showing adds one entry even if the tag is already present, but hiding removes every
        // copy. After show "a", show "a" and show "b", the list holds 3 entries. Hide "a" then
        // leaves 1, so the bar stays visible until hide "b".
        if (_show) {
            _activity.portalNames.add(_tag);
        } else {
            _activity.portalNames.removeAll(Collections.singleton(_tag));
        }
        if (_activity.portalNames.size() < 1) {
            _activity.progressBar.setVisibility(View.GONE);
        } else {
            _activity.progressBar.setVisibility(View.VISIBLE);
        }

    }
}
