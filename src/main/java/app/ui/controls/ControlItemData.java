/*
 * Builds the display state for one control row from a cursor row selected by quad.right. It reads
 * the node name, the value text, command availability and the hide flag. ControlViewHolder.bind
 * then applies this state to the row's views. The fields start with defaults that are used when no
 * cursor data is read.
 */
package app.ui.controls;

import android.database.Cursor;

import app.enums.EnumMappings;

import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public class ControlItemData {
    public String name;
    public String value;
    public boolean enabled = true;
    public int textSize = 28;
    public boolean showMenu = false;
    public boolean showMove = false;
    public boolean showEdit = false;
    public int editIconResId = R.drawable.add_circle_green;

    public static ControlItemData fromCursor (Cursor cursor, Quad quad, boolean dashBoardOnline, boolean editable) {
        ControlItemData instance = new ControlItemData();
        // A null or closed cursor returns the defaults unchanged: name and value null, enabled
        // true, and no menu, move or edit icons.
        if (cursor == null || cursor.isClosed()) {
            return instance;
        }
        // The boolean result of moveToPosition is ignored. The column reads below assume that
        // quad.right is a valid row position.
        cursor.moveToPosition(quad.right);

        instance.name = PelmeTix.getNodeName(cursor);

        String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        String extended = cursor.getString(cursor.getColumnIndexOrThrow("formatted"));
        // The "formatted" column takes priority over "value". With value "50" and formatted "50%",
        // the row shows "50%". When both are null, it shows "--".
        if (extended !=null) {
            value = extended;
        } else if (value == null) {
            value = "--";
        }
        instance.value = value;
        // When dashBoardOnline is false, the row is enabled and shows its menu only if the row has
        // a non-null cmd_id. When it is true, the row is always enabled and never shows the menu.
        if (!dashBoardOnline) {
            final String cmd_id = cursor.getString(cursor.getColumnIndexOrThrow("cmd_id"));
            instance.enabled = cmd_id != null;
            instance.showMenu = cmd_id != null;
        }
        else {
            instance.showMenu = false;
            instance.enabled = true;
        }
        instance.showMove = editable;
        instance.showEdit = editable;
        // The raw "hide" column goes through EnumMappings. A true result switches the edit icon to
        // the remove drawable; otherwise the add drawable is kept.
        final int hide = EnumMappings.findBooleanValue(cursor.getLong(cursor.getColumnIndexOrThrow("hide")));
        if (EnumMappings.toBoolean(hide)) {
            instance.editIconResId = R.drawable.remove_circle;
        }
        else {
            instance.editIconResId = R.drawable.add_circle_green;
        }
        return instance;
    }
}
