/*
 * Click handler that closes the parameter editor activity by calling finish on it, without setting
 * a result first.
 */
package app.editor.pickers;

import android.view.View;

import com.telrenix.udmobile.activities.old.EditorMultipleParamsActivityVersionTwo;

public class CancelClickListener implements View.OnClickListener {
    public final EditorMultipleParamsActivityVersionTwo activity;

    public CancelClickListener(EditorMultipleParamsActivityVersionTwo activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
