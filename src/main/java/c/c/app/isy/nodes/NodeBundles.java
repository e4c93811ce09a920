/*
 * Reads the current row of a node Cursor and copies its columns into a Bundle under fixed
 * BUNDLE_KEY_ names. It also adds a drawable resource id chosen from the row's icon and node type.
 * The cursor must already be positioned on a row and must contain every named column, because each
 * lookup uses getColumnIndexOrThrow and throws when a column is absent. The recurse flag only
 * decides whether the hidden flag can be true.
 */
package c.c.app.isy.nodes;

import android.database.Cursor;
import android.os.Bundle;

import app.enums.EnumMappings;
import app.model.NodeType;
import app.ui.material.util.MaterialUtils;

/**
 * This class converts a Cursor to a Bundle
 */
public class NodeBundles {

    public static final String TAG = "a";

    public static Bundle toBundle(Cursor cursor, boolean recurse) {

        long appNodeType = cursor.getLong(cursor.getColumnIndexOrThrow("app_node_type"));

        long enabledInIsy = cursor.getLong(cursor.getColumnIndexOrThrow("enabled_in_isy"));
        String address = cursor.getString(cursor.getColumnIndexOrThrow("node_address"));
        long hubId = cursor.getLong(cursor.getColumnIndexOrThrow("hub_id"));
        String parent = cursor.getString(cursor.getColumnIndexOrThrow("parent_address"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("node_name"));
        long familyId = cursor.getLong(cursor.getColumnIndexOrThrow("family"));
        long instanceId = cursor.getLong(cursor.getColumnIndexOrThrow("family_instance"));

        String icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
        // The node definition's NLS icon takes precedence; a NULL in that column falls back to the
        // plain icon column, and the chosen name plus the node type pick the drawable.
        String iconNls = ((cursor.isNull(cursor.getColumnIndexOrThrow("NODE_DEF_NLS_ICON"))) ?
                icon : cursor.getString(cursor.getColumnIndexOrThrow("NODE_DEF_NLS_ICON")));
        int iconResourceId = MaterialUtils.getIconResource(iconNls, NodeType.fromId(appNodeType));

        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        // With recurse set, hidden is always false; otherwise the device_hide number is mapped
        // through EnumMappings to a boolean.
        boolean hidden = !recurse && EnumMappings.toBoolean(EnumMappings.findBooleanValue(cursor.getLong(cursor.getColumnIndexOrThrow("device_hide"))));

        // Any nonzero enabled_in_isy value counts as enabled, so both 1 and 5 give true.
        int enabled = enabledInIsy != 0 ? 1 : 0;

        // Build the bundle
        Bundle bundle = new Bundle();
        bundle.putLong("BUNDLE_KEY_NODE_ID_LONG", id);
        bundle.putBoolean("BUNDLE_KEY_HIDE_BOOLEAN", hidden);
        bundle.putBoolean("BUNDLE_KEY_ENABLED_BOOLEAN", enabled != 0);
        bundle.putLong("BUNDLE_KEY_APP_NODE_TYPE_LONG", appNodeType);
        bundle.putString("BUNDLE_KEY_NODE_NAME_STRING", name);
        bundle.putLong("BUNDLE_KEY_HUB_ID_LONG", hubId);
        bundle.putString("BUNDLE_KEY_PARENT_ADDRESS_STRING", parent);
        bundle.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", address);
        bundle.putLong("BUNDLE_KEY_FAMILY_LONG", familyId);
        bundle.putLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG", instanceId);
        bundle.putInt("BUNDLE_KEY_DRAWABLE_RESOURCE_ID_INTEGER", iconResourceId);

        return bundle;
    }
}
