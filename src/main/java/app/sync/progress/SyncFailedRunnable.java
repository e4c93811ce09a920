/*
 * Switches the sync dialogue to its failed state on the UI thread. It shows a could-not-sync
 * message, a visible continue button labelled cancel, and the failure text in the error view.
 */
package app.sync.progress;

import android.view.View;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity.SyncDialogueCallback;

public final class SyncFailedRunnable extends Object implements java.lang.Runnable {
    public final SyncDialogueCallback holder;
    public final String message;

    @Override
    public final void run() {
        SyncDialogueCallback listener = this.holder;
        String text = this.message;

        listener.activity.emptyItemsView.setText(R.string.could_net_perform_sync);
        listener.activity.continueButton.setVisibility(View.VISIBLE);
        listener.activity.continueButton.setText(R.string.cancel_sync);
        // This replaces the error view's text with the message but leaves errorLog unchanged. A
        // later append therefore shows the log again without this message.
        listener.activity.errorText.setText(text);
        listener.activity.continueButton.setTag(false);
        listener.activity.setTitle(R.string.finished);
    }

    public SyncFailedRunnable(SyncDialogueCallback listener, String message) {
        super();
        this.holder = listener;
        this.message = message;
    }
}
