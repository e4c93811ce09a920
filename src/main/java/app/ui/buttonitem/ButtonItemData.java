/*
 * Plain holder for one button row: a label plus flags for the side controls, where create fills
 * the label from a string resource and leaves every side control hidden.
 */
package app.ui.buttonitem;

import android.content.Context;

import com.telrenix.udmobile.R;

public class ButtonItemData {
    public String label;
    public boolean showMenuButton = false;
    public boolean showMoveHandle = false;
    public boolean showEditButton = false;
    /**
     * Only used when showEditButton is true; ButtonItemHolder then shows this drawable on the edit
     * button.
     */
    public int editIconRes = R.drawable.add_circle_accent;

    public static ButtonItemData create(Context context, int stringResId) {
        ButtonItemData data = new ButtonItemData();
        data.label = context.getString(stringResId);
        data.showMenuButton = false;
        return data;
    }
}
