/*
 * Shows a failed fetch in the dialogue's empty view, with an error title, the given message and a
 * cancel label on its button. It then clears the detail's progress tag and sets the select title.
 */
package app.portal.check;

import android.view.View;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

public class ShowErrorRunnable implements Runnable {
    public final CheckPortalConnectionDialogueActivity _activity;
    public final String _message;
    public final String _detail;

    public ShowErrorRunnable(CheckPortalConnectionDialogueActivity activity, String message, String detail) {
        _activity = activity;
        _message = message;
        _detail = detail;
    }

    @Override
    public void run() {
        _activity.emptyTitleText.setText(R.string.error);
        _activity.emptySubtitleText.setText(_message);
        _activity.emptyListView.setVisibility(View.VISIBLE);
        _activity.emptyViewButton.setText(R.string.cancel);

        // This is already on the UI thread, so the progress update runs before the title is set.
        _activity.runOnUiThread(new ProgressBarRunnable(_activity, String.valueOf(_detail), false));
        _activity.setTitle(R.string.select_isy);
    }
}
