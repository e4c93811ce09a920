/*
 * Maps one row of the accepts-command parameters table to an object and writes it back. fromCursor
 * copies the columns and resolves the node definition parameter and unit of measure for that row.
 * save chooses update or insert by whether id is set: a parameter read with fromCursor is updated
 * in place, and a new one is inserted and given its id.
 */
package app.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.isy.database.DatabaseContract;
import node.accepts.parameter.Parameter;
import app.node.model.DeviceNode;
import app.isy.model.Uom;
import app.util.ErrorResponse;

public class FavoriteAcceptsParameter {

    public Long id;
    public Long favoriteAcceptsId;

    public Long                      nodeDefAcceptsParametersId;
    public String value;
    /**
     * Unit text stored in the uom column and used to look up uomObject.
     */
    public String                    uom;
    /**
     * Stored in the column named prec.
     */
    public String                    precision;

    public Parameter nodeDefParameter;
    public Uom                uomObject;
    public ErrorResponse error;

    public FavoriteAcceptsParameter(String deviceKey) {}

    public static FavoriteAcceptsParameter fromCursor(Context context, Cursor cursor, String deviceId, DeviceNode node) {

        FavoriteAcceptsParameter parameter = new FavoriteAcceptsParameter(deviceId);

        parameter.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        parameter.favoriteAcceptsId = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_accepts_id"));
        parameter.nodeDefAcceptsParametersId = cursor.getLong(cursor.getColumnIndexOrThrow("node_def_accepts_parameters_id"));
        parameter.value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        parameter.uom = cursor.getString(cursor.getColumnIndexOrThrow("uom"));
        parameter.precision = cursor.getString(cursor.getColumnIndexOrThrow("prec"));

        // Resolved against the node passed in by the caller.
        parameter.nodeDefParameter = Parameter.fromId(context, deviceId, node, parameter.nodeDefAcceptsParametersId);
        parameter.uomObject        = Uom.findByEnumerationValue(context, deviceId, parameter.uom);

        return parameter;
    }

    public static FavoriteAcceptsParameter save (Context context, FavoriteAcceptsParameter parameter) {

        try {

            ContentValues vals = new ContentValues();

            vals.put("favorite_accepts_id", parameter.favoriteAcceptsId);
            vals.put("node_def_accepts_parameters_id", parameter.nodeDefAcceptsParametersId);
            vals.put("value", parameter.value);
            vals.put("uom", parameter.uom);
            vals.put("prec", parameter.precision);

            // An existing id means an update through the row Uri, and exactly one affected row
            // counts as success.
            if (null != parameter.id) {

                Uri    uri    = Uri.withAppendedPath(DatabaseContract.FavoriteAcceptsCommandParameterColumns.contentUri, String.valueOf(parameter.id));
                int    result = context.getContentResolver().update(uri, vals, null, null);

                if (result != 1) {

                    parameter.error = ErrorResponse.internalError("Could not update Favorites Accepts Parameters Object");
                }

            } else {

                Uri result = context.getContentResolver().insert(DatabaseContract.FavoriteAcceptsCommandParameterColumns.contentUri, vals);
                // The new id is the last segment of the returned Uri; for example, a Uri ending in
                // /42 gives 42. A null Uri or a non-numeric segment ends in the catch below.
                parameter.id = Long.parseLong(result.getLastPathSegment());
            }

        } catch (Exception e) {

            // The same object is returned either way, so callers check error rather than the
            // return value.
            parameter.error = ErrorResponse.internalError("" + e);
        }

        return parameter;
    }
}
