/*
 * Ends the hub search with RESULT_CANCELED and an empty intent, so the caller gets no address
 * extra.
 */
package app.mobile.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telrenix.udmobile.activities.FindHubDialogueActivity;

/**
 * Leaves the search without a hub, like back.
 */
public final class FindHubContinueListener implements View.OnClickListener {
    public final FindHubDialogueActivity activity;

    public FindHubContinueListener(FindHubDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result must be set before finish to reach the caller.
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }
}
