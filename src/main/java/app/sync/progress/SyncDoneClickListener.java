/*
 * Closes the sync dialogue when its continue button is clicked. It returns OK or cancelled
 * according to the Boolean stored as the button's tag.
 */
package app.sync.progress;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

public final class SyncDoneClickListener extends Object implements android.view.View.OnClickListener {
    public final SyncDialogueActivity activity;

    @Override
    public final void onClick(View view) {
        SyncDialogueActivity dialogueActivity = this.activity;
        // The tag is unboxed, so it must hold a Boolean before the button can be clicked.
        // SyncFailedRunnable stores false, which leads to RESULT_CANCELED.
        boolean succeeded = (boolean) dialogueActivity.continueButton.getTag();
        Intent intent = new Intent();

        if (succeeded) {
            dialogueActivity.setResult(Activity.RESULT_OK, intent);
        } else {
            dialogueActivity.setResult(Activity.RESULT_CANCELED, intent);
        }
        dialogueActivity.finish();
    }

    public SyncDoneClickListener(SyncDialogueActivity activity) {
        super();
        this.activity = activity;
    }

}
