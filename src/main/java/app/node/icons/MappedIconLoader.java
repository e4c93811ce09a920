/*
 * Picks a drawable for a node from two icon names in a cursor row. The first name wins unless it
 * is null or the text "NULL", and then the second is used. The chosen name and the node's type go
 * to MaterialUtils.getIconResource. drawableId keeps its default until loadIcon runs.
 */
package app.node.icons;

import android.database.Cursor;

import com.telrenix.udmobile.R;

import app.node.model.DeviceNode;
import app.ui.material.util.MaterialUtils;

public class MappedIconLoader {
	public static final String TAG = "a";
	public int drawableId = R.drawable.lightbulb_emoji_accent;

	public MappedIconLoader(String nodeKey) {
	}

	public final void loadIcon(Cursor cursor, DeviceNode node) {
		String primaryIcon = cursor.getString(cursor.getColumnIndexOrThrow("PRIORITY_1_MAPPED_ICON"));
		String fallbackIcon = cursor.getString(cursor.getColumnIndexOrThrow("PRIORITY_2_MAPPED_ICON"));

		// Fall back to the second mapped icon when the first one is missing
		if (primaryIcon == null || primaryIcon.equals("NULL")) {
			// The literal "NULL" is turned into a real null, so getIconResource gets either a
			// usable name or null, never that text.
			if (fallbackIcon == null || fallbackIcon.equals("NULL")) {
				fallbackIcon = null;
			}
			primaryIcon = fallbackIcon;
		}
		drawableId = MaterialUtils.getIconResource(primaryIcon, node.nodeType);
	}
}
