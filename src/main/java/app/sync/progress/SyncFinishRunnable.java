/*
 * Shows the end of a sync on the UI thread. It chooses between a plain finish and a
 * finished-with-errors message, then reveals the continue button.
 */
package app.sync.progress;

import android.view.View;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity.SyncDialogueCallback;

public final class SyncFinishRunnable extends Object implements java.lang.Runnable {
    public final SyncDialogueCallback holder;

    @Override
    public final void run() {

        SyncDialogueCallback listener = this.holder;
        // a plain finish only when no errors were collected
        if (listener.activity.errorLog.isEmpty()) {
            listener.activity.emptyItemsView.setText(listener.activity.getString(R.string.finish).toUpperCase());
            listener.activity.setTitle(R.string.finished);
        } else {
            listener.activity.setTitle(R.string.finished);
            listener.activity.emptyItemsView.setText(listener.activity.getString(R.string.finished_with_error).toUpperCase());
        }
        // The button is shown in both branches. What a click on it returns depends on its tag,
        // which SyncDoneClickListener reads.
        listener.activity.continueButton.setVisibility(View.VISIBLE);
    }

    public SyncFinishRunnable(SyncDialogueCallback listener) {
        super();
        this.holder = listener;
    }
}
