/*
 * Holds two independent helpers for scene queries. The first runs a query through the content
 * resolver to collect the node addresses of the devices linked to a scene. The second only
 * assembles SQL text that sums and counts the status values of a scene's member devices; it
 * executes nothing, and the caller must bind arguments in the order its placeholders appear.
 */
package app.provider.query;

import android.content.Context;
import android.database.Cursor;

import app.model.DatabaseContract;

import java.util.ArrayList;

public class NodeAddressLookup {

    /**
     * Runs the join with sceneId as the only bound argument, and the list keeps the cursor's row
     * order. A relation whose device row is missing contributes a null address, because of the
     * LEFT JOIN.
     */
    public static ArrayList<String> listNodeAddresses(Context context, long sceneId) {

        ArrayList<String> deviceAddressList = new ArrayList<>();

        String nodeAddressQuery =
                "SELECT devices.node_address" +
                        " FROM scene_node_relations" +
                        " LEFT JOIN devices" +
                        " ON devices." +
                        "_id" + " = " +
                        "scene_node_relations." +
                        "device_id" +
                        " WHERE scene_node_relations." +
                        "scene_id" +
                        " = ? ";

        String[] nodeAddressSubstitution = {String.valueOf(sceneId)};

        Cursor nodeAddressCursor = context.getContentResolver().query(DatabaseContract.RAWS_URI, null, nodeAddressQuery, nodeAddressSubstitution, null);

        // moveToFirst returns false on an empty result, leaving the list empty; the cursor is
        // closed in both cases.
        if(nodeAddressCursor.moveToFirst()) {
            while(!nodeAddressCursor.isAfterLast()) {
                deviceAddressList.add(nodeAddressCursor.getString(nodeAddressCursor.getColumnIndexOrThrow("node_address")));
                nodeAddressCursor.moveToNext();
            }
        }
        nodeAddressCursor.close();

        return deviceAddressList;
    }

    /**
     * Placeholders appear in this order: the parent _id, the action_string, the ignore flag, then
     * one uom per accepted unit. For example, with acceptedUomSize 2 the text ends with AND (
     * CHILD.uom = ? OR CHILD.uom = ? ), so five arguments are needed.
     */
    public static String buildChildCountSql (String aggregateLabel, String valueLabel, String divisionExpression, int acceptedUomSize) {

        String divisionSnippet = divisionExpression == null
                ? " "
                : " / " + divisionExpression + " ";

        String findValuesQuery =
                ") AS INTEGER ) AS " + aggregateLabel +
                        " , COUNT (CHILD.value" +
                        " ) AS " + valueLabel +
                        " FROM devices" +
                        " AS PARENT" +
                        " , node_status_relations" +
                        " AS CHILD" +
                        " , scene_node_relations" +
                        " AS RELATION" +
                        " WHERE PARENT" +
                        "._id = " +
                        "RELATION." +
                        "scene_id" +
                        " AND RELATION." +
                        "device_id" +
                        " = CHILD." +
                        "device_id" +
                        " AND PARENT." +
                        "_id = ? AND " +
                        "CHILD." +
                        "action_string" +
                        " = ? " +
                        "AND RELATION." +
                        "ignore" +
                        " = ? ";

        StringBuilder findValuesQueryBuilder = new StringBuilder(findValuesQuery);

        // The prefix is inserted after the tail is built, so the whole reads SELECT CAST( SUM( ...
        // ) AS INTEGER ) AS aggregateLabel. SUBSTR keeps the first LENGTH minus precision
        // characters of each value; for example, "1234" with precision 2 gives "12".
        // divisionExpression, when given, divides each row's value inside the SUM.
        findValuesQueryBuilder.insert(0, "SELECT CAST( SUM ( " +
                " SUBSTR(CHILD.value, 1, " +
                "LENGTH(CHILD.value)-" +
                "CHILD.precision) " + divisionSnippet);

        StringBuilder uomQueryBuilder = new StringBuilder();
        uomQueryBuilder.append("AND ( ");
        for (int i = 0; i < acceptedUomSize; i++) {
            if (i != 0) {
                uomQueryBuilder.append(" OR ");
            }
            uomQueryBuilder.append("CHILD");
            uomQueryBuilder.append(".");
            uomQueryBuilder.append("uom");
            uomQueryBuilder.append(" = ? ");
        }

        uomQueryBuilder.append(" )");

        findValuesQueryBuilder.append(uomQueryBuilder.toString());

        return findValuesQueryBuilder.toString();
    }

}
