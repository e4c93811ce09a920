/*
 * Describes one editable text row: title, current text, hint, optional action icon and input
 * flags. create resolves title and hint from string resources. setPasswordMode keeps passwordMode
 * and iconRes in step, so enabling it selects the eye-off icon and disabling it resets iconRes to
 * 0.
 */
package app.ui.editfield;

import android.content.Context;

import com.telrenix.udmobile.R;

public class EditFieldData {
    public String title = null;
    public String text = null;
    public String hint = null;
    /**
     * 0 means no icon; EditFieldHolder only sets an image when this is nonzero.
     */
    public int iconRes = 0;
    public boolean passwordMode = false;
    public boolean numericInput = false;
    public boolean showClear = false;

    public static EditFieldData create(Context context, String text, int titleRes, int hintRes) {
        EditFieldData data = new EditFieldData();
        data.title = context.getString(titleRes);
        data.hint = context.getString(hintRes);
        data.text = text;
        data.showClear = false;
        return data;
    }

    public void setPasswordMode(boolean enabled) {
        if (enabled) {
            this.passwordMode = true;
            this.iconRes = R.drawable.eye_off_accent;
            return;
        }
        this.passwordMode = false;
        this.iconRes = 0;
    }
}
