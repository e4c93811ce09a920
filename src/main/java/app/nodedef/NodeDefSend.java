/*
 * Builds one command entry, either from a bare cmd id or from a database cursor row plus a name
 * lookup. fromCursor reads the row with loadFields and returns at once if that failed. Otherwise
 * it queries the content resolver for status names keyed by the row id and hands the single
 * matching row to NodeNameResolver. The resolver's status becomes the entry's status, so callers
 * check status rather than catching exceptions.
 */
package app.nodedef;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import app.model.DatabaseContract;
import app.nodedef.name.NodeNameResolver;
import app.ui.material.util.MaterialUtils;
import app.util.ErrorResponse;
import app.util.JoinedColumns;

public class NodeDefSend {
    public Long id;
    public String cmdId;
    public NodeNameResolver nameResult;
    public ErrorResponse status;

    public NodeDefSend(String cmdId){
        this.cmdId = cmdId;
    }

    /**
     * Neither step throws to the caller: failures become an ErrorResponse in status, and a null
     * status means both steps succeeded.
     */
    public static NodeDefSend fromCursor(Context context, String nodeMappedName, Cursor cursor) {
        NodeDefSend nodeDefSend = new NodeDefSend();
        try {
            nodeDefSend.loadFields(cursor, false);
        } catch (Exception e){
            nodeDefSend.status = ErrorResponse.internalError("Could not get Node Def Accepts Object: " + e);
        }

        if (nodeDefSend.status != null)
            return nodeDefSend;

        NodeNameResolver nameResult = new NodeNameResolver(nodeMappedName);

        Cursor nodeDefSendCursor = null;
        try {
            String query = MaterialUtils.buildStatusNamesQuery();
            String[] selectionArgs = new String[]{String.valueOf(nodeDefSend.id.longValue())};
            ContentResolver contentResolver = context.getContentResolver();
            nodeDefSendCursor = contentResolver.query(DatabaseContract.RAWS_URI, null, query, selectionArgs, null);
            // Exactly one row is required: more than one, or none, is recorded as an error instead
            // of picking a row.
            if (nodeDefSendCursor.getCount() > 1) {
                nameResult.status = ErrorResponse.internalError("Too many rows in Node Status Relation Cursor");
            } else if (nodeDefSendCursor.moveToFirst()) {
                nameResult.resolveName(nodeDefSendCursor, nodeDefSend.cmdId);
            } else  {
                nameResult.status = ErrorResponse.internalError("Status Names Cursor is empty: " + nodeDefSend.cmdId);
            }
        } catch (Exception e) {
            nameResult.status = ErrorResponse.internalError("#1 Could not get Mapped Name Object: " + e );
        } finally {
            // Closing in finally releases the cursor even when the query or name resolution
            // throws.
            if (nodeDefSendCursor != null)
                nodeDefSendCursor.close();
        }
        nodeDefSend.nameResult = nameResult;
        nodeDefSend.status = nameResult.status;
        return nodeDefSend;
    }

    public NodeDefSend() {}

    /**
     * Only _id and cmd_id are kept in fields. getColumnIndexOrThrow makes a missing cmd_id column
     * throw, which fromCursor turns into status.
     */
    public void loadFields(Cursor c, boolean joined) {
        JoinedColumns jc = new JoinedColumns("node_def_sends", joined);
        id = jc.readLong(c, "_id");
        jc.readLong(c, "hub_id");
        jc.readLong(c, "node_def_id");
        jc.readLong(c, "last_update_time");
        cmdId = c.getString(c.getColumnIndexOrThrow(jc.joinedName("cmd_id")));
    }

}
