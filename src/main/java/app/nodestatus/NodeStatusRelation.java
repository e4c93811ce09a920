/*
 * Represents one node_status_relations row: a device's status for one action string, with its
 * value, unit, precision, formatted text, hide flag and column order. loadById and
 * loadByDeviceAndAction each query the content provider for exactly one row and fill the fields
 * through loadFromCursor. They then call loadMapping, which runs a second raw query on the same
 * row id and stores a ProgramNameReader in mapping. The loaders do not let exceptions out and
 * report problems through result, which loadMapping overwrites with the reader's error state.
 */
package app.nodestatus;

import android.content.Context;
import android.database.Cursor;

import app.isy.database.DatabaseContract;
import app.model.NodeFamily;
import app.model.NodeType;
import app.program.cursor.ProgramNameReader;
import app.ui.material.util.MaterialUtils;
import app.util.ErrorResponse;
import app.util.JoinedColumns;

public class NodeStatusRelation {

    /**
     * loadMapping queries by rowId, so rowId must be set before that call.
     */
    public Long rowId;
    public String key;

    public Long hubId;
    public Long deviceId;
    public String actionString;
    public Long value;
    public String uom;
    public Long precision;
    public String formatted;
    public Long hidden;
    public Long colSequence;

    //foreign refs
    public NodeType settings;
    public NodeFamily config;

    //subobjects
    public ProgramNameReader mapping;
    public ErrorResponse result;

    /**
     * Builds a relation from known ids without touching the database. key, value and the display
     * fields stay null.
     */
    public NodeStatusRelation(long rowId, long pDeviceId, long pHubId, String ctrl,
                              NodeType pSettings, NodeFamily pConfig) {
        this.rowId = rowId;
        this.deviceId = pDeviceId;
        this.hubId = pHubId;
        this.actionString = ctrl;
        this.settings= pSettings;
        this.config = pConfig;
    }

    public NodeStatusRelation(String pKey) {
        key = pKey;
    }

    /**
     * Returns a non-null object in every case, and callers check result. Several matching rows
     * stop the load before any field is read, and an empty cursor leaves the fields null. Any
     * exception is caught and becomes an internal error, including the NullPointerException from a
     * null cursor.
     */
    public static NodeStatusRelation loadById(Context context, String key, long rowId) {

        NodeStatusRelation rtnVal;
        rtnVal = new NodeStatusRelation(key);
        Cursor cursor = null;
        try {
            String[] PROJECTION = new String[]{"*"};
            String whereClause = "node_status_relations._id  =? ";
            String[] whereArgs = new String[]{String.valueOf(rowId)};

            cursor = context.getContentResolver().query(DatabaseContract.NodeStatusRelationColumns.contentUri,
                    PROJECTION,
                    whereClause,
                    whereArgs,
                    null);
            int rowCount = cursor.getCount();
            if (rowCount > 1) {
                rtnVal.result = ErrorResponse.internalError("Too many rows in Node Status Relation Cufsor");
                return rtnVal;
            }
            if (cursor.moveToFirst()) {
                // loadMapping has to follow loadFromCursor because it queries by the rowId read
                // here, and its outcome replaces result.
                rtnVal.loadFromCursor(cursor, false);
                //optional join
                rtnVal.loadMapping(context);
            } else {

                rtnVal.result = ErrorResponse.internalError("Node Status Relation Cursor is empty: " + rowId);
            }
        } catch (Exception e) {
            rtnVal.result = ErrorResponse.internalError("#1 Could not get Node Status Relations Object: " + e);
        } finally {

            if (cursor != null)
                cursor.close();
        }
        return rtnVal;
    }

    /**
     * Works like loadById, but filters on device id and action string together. The pair must
     * match at most one row; duplicates are reported as an error instead of one being picked.
     */
    public static NodeStatusRelation loadByDeviceAndAction(Context context, String key, long deviceId, String actionString) {

        NodeStatusRelation rtnVal;
        rtnVal = new NodeStatusRelation(key);
        Cursor cursor = null;
        try {
            String[] PROJECTION = new String[]{"*"};
            String whereClause = "node_status_relations.device_id  =? AND node_status_relations.action_string  =? ";
            String[] whereArgs = new String[]{String.valueOf(deviceId),actionString};

            cursor = context.getContentResolver().query(DatabaseContract.NodeStatusRelationColumns.contentUri,
                    PROJECTION,
                    whereClause,
                    whereArgs,
                    null);
            int rowCount = cursor.getCount();
            if (rowCount > 1) {
                rtnVal.result = ErrorResponse.internalError("Too many rows in Node Status Relation Cufsor");
                return rtnVal;
            }
            if (cursor.moveToFirst()) {
                rtnVal.loadFromCursor(cursor, false);
                //optional join
                rtnVal.loadMapping(context);
            } else {

                rtnVal.result = ErrorResponse.internalError("Node Status Relation Cursor is empty. NodeId" + deviceId + ". Control:" + actionString);
            }
        } catch (Exception e) {
            rtnVal.result = ErrorResponse.internalError("#1 Could not get Node Status Relations Object: " + e);
        } finally {

            if (cursor != null)
                cursor.close();
        }
        return rtnVal;
    }

    /**
     * Appends a WHERE on this row id to the SQL from MaterialUtils.buildNodeStatusQuery and passes
     * it as the selection to the raw-query URI. With one row the reader reads its name. With zero
     * or several rows, or an exception, the reader gets an internal error. mapping is replaced
     * even on failure.
     */
    public final void loadMapping(Context context) {
        String mappingKey = key;
        long relationId = this.rowId;
        ProgramNameReader reader = new ProgramNameReader(mappingKey);
        Cursor cursor = null;
        try {
            String whereClause = MaterialUtils.buildNodeStatusQuery() + " WHERE " + "node_status_relations._id  =? ";
            String[] whereArgs = new String[]{String.valueOf(relationId)};

            cursor = context.getContentResolver().query(app.model.DatabaseContract.RAWS_URI,
                    null,
                    whereClause,
                    whereArgs,
                    null);
            if (cursor.getCount() > 1) {
                reader.errorResponse = ErrorResponse.internalError("Too many rows in Node Status Relation Cursor");
            } else if (cursor.moveToFirst()) {
                reader.readRowName(cursor);
            } else {
                reader.errorResponse = ErrorResponse.internalError("Node Status Relation Cursor is empty: " + relationId);
            }
        } catch (Exception e) {
            reader.errorResponse = ErrorResponse.internalError("#1 Could not get Mapped Name Object: " + e);
        } finally {

            if (cursor != null)
                cursor.close();
        }
        // result is overwritten with the reader's error state, so an earlier result set on this
        // object does not survive the call.
        result = reader.errorResponse;
        this.mapping = reader;
    }

    /**
     * isComplexMap is handed to JoinedColumns along with the node_status_relations prefix; both
     * loaders here pass false. Text columns use getColumnIndexOrThrow, so a cursor missing one
     * throws.
     */
    public final void loadFromCursor(Cursor cursor,boolean isComplexMap) {

        JoinedColumns joined = new
                JoinedColumns("node_status_relations",isComplexMap);

        //primary key
        this.rowId = joined.readLong(cursor,"_id");
        this.hubId = joined.readLong(cursor,"hub_id");
        this.deviceId = joined.readLong(cursor,"device_id");
        this.actionString = cursor.getString(cursor.
                getColumnIndexOrThrow(joined.joinedName("action_string")));
        this.value = joined.readLong(cursor,"value");
        this.uom = cursor.getString(cursor.
                getColumnIndexOrThrow( joined.joinedName("uom")));
        this.precision = joined.readLong(cursor,"precision");
        this.formatted = cursor.getString(cursor.
                getColumnIndexOrThrow(joined.joinedName("formatted")));
        this.hidden = joined.readLong(cursor,"hide");
        this.colSequence = joined.readLong(cursor,"col_sequence");

    }

    public interface Callback {
    }
}
