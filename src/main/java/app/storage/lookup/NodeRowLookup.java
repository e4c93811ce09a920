/*
 * Finds the device-table row id for a node identified by hub, node address and node type,
 * returning null when no row matches.
 */
package app.storage.lookup;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.model.NodeType;
import app.isy.database.DatabaseContract.DeviceColumns;

public class NodeRowLookup {
    public static final String TAG = "a";

    /**
     * Returns the _id of the first matching row; any exception during the lookup, such as a null
     * cursor or a null nodeType, is logged under TAG and also yields null, and finally closes any
     * cursor that was opened.
     */
    public static Long findNodeRowId(Context context, long hubId, String nodeAddress, NodeType nodeType) {
        Cursor cursor = null;
        Long rowId = null;
        try {
            String[] projection = {"_id", "hub_id", "node_address"};
            String selection = "hub_id =?  AND node_address =?  AND app_node_type = ? ";
            // The node type is matched by its numeric id field.
            String[] selectionArgs = {String.valueOf(hubId), nodeAddress, String.valueOf(nodeType.id)};
            cursor = context.getContentResolver().query(DeviceColumns.contentUri, projection, selection, selectionArgs, null);
            if (cursor.moveToFirst()) {
                rowId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
        } catch (Exception e) {
            Log.v(TAG, "Error: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rowId;
    }

}
