/*
 * Builds one accepts-command entry of a favorite from a cursor row, then resolves the node it
 * targets, its stored parameters and, when possible, the node definition command. fromCursor reads
 * only the caller's current row, so the caller owns moving and closing that cursor; the parameter
 * cursor it opens itself is closed in finally. getMaxSequence is a separate helper that reads the
 * highest col_sequence across the whole table and records query failures in error.
 */
package app.favorites;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.isy.database.DatabaseContract;
import c.c.app.isy.nodes.NodeFlagSet;
import node.accepts.NodeDefAccepts;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;

import app.enums.EnumMappings;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAccepts {

    public static final String tag       = "b";
    /**
     * Last failure seen while loading; a nodeDefAccepts error replaces a parameter query error.
     */
    public               ErrorResponse error;
    public Long     id;
    public Long     favoriteId;
    public int      type;
    public Long     sequence;
    public String   note;
    public String   value;
    public Long     nodeDefAcceptsId;
    public List <FavoriteAcceptsParameter> parameters = new ArrayList<>();
    /**
     * Holds the device key passed to fromCursor, reused for every nested lookup.
     */
    public String deviceId;

    public DeviceNode         node;
    public Long                      nodeId;
    public  NodeDefAccepts           nodeDefAccepts;

    public FavoriteAccepts(String deviceId) {

        this.deviceId = deviceId;
    }

    public static FavoriteAccepts fromCursor(Context context, String deviceKey, Cursor cursor) {

        FavoriteAccepts accepts = new FavoriteAccepts(deviceKey);

        accepts.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        accepts.favoriteId = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_id"));

        // node_id and node_def_accepts_id are optional. A null column leaves the field null, which
        // later decides whether nodeDefAccepts is loaded.
        if (!cursor.isNull(cursor.getColumnIndexOrThrow("node_id"))) {

            accepts.nodeId = cursor.getLong(cursor.getColumnIndexOrThrow("node_id"));
        }

        if (!cursor.isNull(cursor.getColumnIndexOrThrow("node_def_accepts_id"))) {

            accepts.nodeDefAcceptsId = cursor.getLong(cursor.getColumnIndexOrThrow("node_def_accepts_id"));
        }

        accepts.type = EnumMappings.findFavoritesAccepts (
                cursor.getLong(cursor.getColumnIndexOrThrow("type")));

        accepts.sequence = cursor.getLong(cursor.getColumnIndexOrThrow("col_sequence"));
        accepts.note     = cursor.getString(cursor.getColumnIndexOrThrow("note"));
        accepts.value    = cursor.getString(cursor.getColumnIndexOrThrow("value"));

        NodeFlagSet flags = new NodeFlagSet();

        flags.general.flagA = true;
        flags.general.flagB = true;

        // Called even when nodeId is null; the result is checked for null before the node
        // definition lookup below.
        accepts.node = DeviceNode.loadById(context, accepts.deviceId, accepts.nodeId, flags);

        Cursor  parametersCursor = null;

        try {

            String [] projection  = { "*" };
            String [] selectionArgs = { String.valueOf(accepts.id) };

            parametersCursor = context.getContentResolver().query (

                    DatabaseContract.FavoriteAcceptsCommandParameterColumns.contentUri,
                    projection,
                    "favorites_accepts_command_parameters.favorite_accepts_id = ? ",
                    selectionArgs,
                    null
            );

            // Parameters are matched on favorite_accepts_id equal to this row's _id. Each one
            // receives the node loaded above so it can resolve its definition.
            if (parametersCursor.moveToFirst()) {

                while (!parametersCursor.isAfterLast()) {

                    FavoriteAcceptsParameter parameters = FavoriteAcceptsParameter.fromCursor(context, parametersCursor, accepts.deviceId, accepts.node);

                    accepts.parameters.add(parameters);

                    parametersCursor.moveToNext();
                }
            }

        }  catch (Exception e) {

            accepts.error = ErrorResponse.internalError("Could not get Favorite Accepts Parameter Objects. " + e);

        } finally {

            if (parametersCursor != null) {

                parametersCursor.close();
            }
        }

        // Needs both the definition id and a loaded node; otherwise nodeDefAccepts stays null and
        // no error is recorded.
        if (accepts.nodeDefAcceptsId != null && accepts.node != null) {

            Log.v(tag, "getNodeDefAcceptsObject");

            accepts.nodeDefAccepts = NodeDefAccepts.fromAcceptsId(context, accepts.deviceId, accepts.node, accepts.nodeDefAcceptsId);

            if (null != accepts.nodeDefAccepts.error) {

                accepts.error = accepts.nodeDefAccepts.error;
            }
        }

        return accepts;
    }

    // Next free sequence number; stays null when the query fails or returns too many rows.
    public Long getMaxSequence(Context context) {

        Long        max     = null;
        Cursor      cursor  = null;

        try {

            cursor = context.getContentResolver().query(
                    app.model.DatabaseContract.RAWS_URI,
                    null,
                    "SELECT MAX( col_sequence ) AS MAX_VALUE FROM favorites_accepts_command", null,
                    null);

            // Zero rows start numbering at 1, and more than one row is rejected because MAX should
            // give a single value.
            int count = cursor.getCount();

            if (count == 0) {

                max = 1L;

            } else if (count != 1) {

                this.error = ErrorResponse.internalError("Too many rows in sequence curor");

            } else {

                cursor.moveToFirst();

                // Adds one to the current maximum; for example, a highest col_sequence of 7 gives
                // 8.
                max = Long.valueOf(
                        cursor.getLong(cursor.getColumnIndexOrThrow("MAX_VALUE"))
                                +
                        1);
            }

        } catch (Exception e) {

            // The exception text becomes the error message.
            this.error = ErrorResponse.internalError(e + "" );

        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }

        return max;
    }

    public interface Callback {

        void invoke(FavoriteAccepts accepts);
    }
}
