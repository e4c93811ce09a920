/*
 * Runnable that the background senders post to the UI thread to call the activity's
 * updateLoadingState with a text and a visibility flag. Its fields are final, so each update needs
 * a new instance.
 */
package app.editor.pickers;

import android.util.Log;

import com.telrenix.udmobile.activities.old.EditorMultipleParamsActivityVersionTwo;

public class ProgressBarUpdater implements Runnable {
    public final EditorMultipleParamsActivityVersionTwo activity;
    public final String text;
    public final boolean visible;

    public ProgressBarUpdater(EditorMultipleParamsActivityVersionTwo activity, String text, boolean visible) {
        this.activity = activity;
        this.text = text;
        this.visible = visible;
    }

    @Override
    public void run() {
        // This runs on the UI thread, because the senders post it with runOnUiThread.
        Log.v(activity.tag, "Attempting to set progress bar");

        activity.updateLoadingState(text, visible);
    }
}
