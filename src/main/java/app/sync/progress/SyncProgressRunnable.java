/*
 * Replaces the sync dialogue's status text with a progress message on the UI thread.
 */
package app.sync.progress;

import android.view.View;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity.SyncDialogueCallback;

public final class SyncProgressRunnable extends Object implements java.lang.Runnable {
    public final SyncDialogueCallback holder;
    public final String message;

    @Override
    public final void run() {
        SyncDialogueCallback listener = this.holder;
        String text = this.message;

        listener.activity.emptyItemsView.setText(text);
        // INVISIBLE hides the bar but keeps its layout space, so the status text does not shift
        // when the bar is hidden.
        listener.activity.progressBar.setVisibility(View.INVISIBLE);
    }

    public SyncProgressRunnable(SyncDialogueCallback listener, String message) {
        super();
        this.holder = listener;
        this.message = message;
    }


}
