package app.mobile.core.ui;

import android.view.View;

import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.FindHubDialogueActivity.FindHubCallback;

/**
 * Shows a search error and reveals the continue button. It must run on the UI thread.
 */
public final class ErrorDisplayRunnable implements Runnable {
    public final FindHubCallback callback;
    public final String message;

    public ErrorDisplayRunnable(FindHubCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        FindHubDialogueActivity activity = callback.activity;
        activity.setTitle("Error");
        activity.errorText.setText(message);
        activity.continueButton.setVisibility(View.VISIBLE);
    }
}
