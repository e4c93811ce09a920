package core.client.app.ui;

import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.FindHubDialogueActivity.FindHubCallback;

/**
 * Shows the search status in the dialog. It must run on the UI thread.
 */
public final class StatusUpdateRunnable implements Runnable {
    public final FindHubCallback callback;
    public final String message;

    public StatusUpdateRunnable(FindHubCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        FindHubDialogueActivity.statusMessage = message;
        callback.activity.emptyView.setText(message);
    }
}
