/*
 * Finds the id of one device's status row, identified by hub, node address, action string and node
 * type, through a content-resolver query. Returns null when no row matches.
 */
package app.provider.query;

import android.content.Context;
import android.database.Cursor;

import app.model.DatabaseContract;
import app.model.NodeType;

public class StatusRelationLookup {
    public static final String valueD = "d";

    public static Long findStatusRelationId(Context context, long hubId, String nodeAddress, String actionString, NodeType nodeType) {

        Long nodeStatusRelationId = null;

        String findStatusRelationQuery =
                "SELECT node_status_relations._id" +
                        " FROM node_status_relations" +
                        " LEFT JOIN devices" +
                        " ON devices._id" +
                        " = node_status_relations.device_id" +
                        " WHERE devices.hub_id" +
                        " =? " +
                        "AND devices.node_address" +
                        " =? " +
                        "AND node_status_relations.action_string" +
                        " =? " +
                        "AND devices.app_node_type" +
                        " =? ";

        // Arguments follow placeholder order: hub id, node address, action string, then the node
        // type's numeric id, all passed as strings.
        String[] findParameters = {String.valueOf(hubId), nodeAddress, actionString, String.valueOf(nodeType.id)};

        Cursor resultCursor1 = context.getContentResolver().query(DatabaseContract.RAWS_URI, null, findStatusRelationQuery, findParameters, null);

        // When several rows match, only the first row's id is returned.
        if (resultCursor1.getCount() > 0) {
            resultCursor1.moveToFirst();
            nodeStatusRelationId = resultCursor1.getLong(resultCursor1.getColumnIndexOrThrow("_id"));
        }
        resultCursor1.close();

        return nodeStatusRelationId;
    }
}
