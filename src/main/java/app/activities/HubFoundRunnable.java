package app.activities;

import android.app.Activity;
import android.content.Intent;

import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.FindHubDialogueActivity.FindHubCallback;

/**
 * Returns the found hub address to the caller under the "address" extra and closes the search.
 * It must run on the UI thread.
 */
public final class HubFoundRunnable implements Runnable {
    public final FindHubCallback callback;
    public final String address;

    public HubFoundRunnable(FindHubCallback callback, String address) {
        this.callback = callback;
        this.address = address;
    }

    @Override
    public void run() {
        FindHubDialogueActivity activity = callback.activity;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("address", address);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
