/*
 * Closes the connection dialogue on click without setting a result itself. Unless a result was set
 * earlier, Android reports RESULT_CANCELED to the caller.
 */
package app.portal.check;

import android.view.View;

import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

public class FinishClickListener implements View.OnClickListener {
    public final CheckPortalConnectionDialogueActivity _activity;

    public FinishClickListener(CheckPortalConnectionDialogueActivity activity) {
        _activity = activity;
    }

    @Override
    public void onClick(View view) {
        _activity.finish();
    }
}
