/*
 * Click handler that closes the value picker activity by calling finish on it, without setting a
 * result first.
 */
package app.editor.pickers;

import android.view.View;

import com.telrenix.udmobile.activities.old.EditorMultiplePicketActivity;

public class PickerCancelClickListener implements View.OnClickListener {
    public final EditorMultiplePicketActivity activity;

    public PickerCancelClickListener(EditorMultiplePicketActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
