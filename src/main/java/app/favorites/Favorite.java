/*
 * Loads one favorites row by id through the content resolver, then fills in the objects that row
 * points to: the device node, the status control, and each accepts-command row with its
 * parameters. fromId hands the row to loadFromCursor, then uses the copied deviceId, controlId and
 * id to run the follow-up lookups. A null id skips the node or control lookup. Failures are stored
 * in error rather than thrown, and a later failing step replaces an earlier message, so callers
 * check error after the call.
 */
package app.favorites;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.model.DrawableResourceEnumConverter;
import app.isy.database.DatabaseContract;
import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.nodestatus.NodeStatusRelation;
import app.util.ErrorResponse;

import app.enums.EnumMappings;

import java.util.ArrayList;
import java.util.List;

public class Favorite {

    public static final String tag        = "e";

    /**
     * Holds the last failure recorded by fromId; stays null when none was recorded.
     */
    public ErrorResponse error;
    public Long                                        id;
    /**
     * Null when the row's parent_id column is null; loadFromCursor resets it on every load.
     */
    public Long                                        parentId         = null;
    public Long                                        deviceId;
    public String                                      name;
    public String                                      customName;
    public Long                                        controlId;
    public Long                                        value;
    public DrawableResourceEnumConverter.NodeSettings  drawableId;
    public Long                                        sequence;

    /**
     * Defaults used until loadFromCursor overwrites them from child_type and list_layout_type.
     */
    public FavoriteChildType childType        = FavoriteChildType.Folder;
    public int                      listLayoutType = 1;

    public NodeStatusRelation control;
    public DeviceNode         node;
    public List <FavoriteAccepts> accepts = new ArrayList<>();

    public String deviceKey;

    public Favorite(String deviceKey) {

        this.deviceKey = deviceKey;
    }

    public static Favorite fromId(Context context, String deviceKey, long id) {

        Favorite    favorite = new Favorite(deviceKey);
        Cursor      cursor   = null;
        Cursor      items    = null;

        try {

            String[] projection  = { "*" };
            String[] selectionArgs = { String.valueOf(id) };

            items = context.getContentResolver().query(

                    DatabaseContract.FavoriteColumns.contentUri,
                    projection,
                    "favorites._id = ? ",
                    selectionArgs,
                    null);

            // Only the first matching row is read. An empty result records an error, and the node
            // and control lookups below are then skipped because their ids stay null.
            if (items.moveToFirst()) {

                favorite.loadFromCursor(items);

            } else {

                favorite.error = ErrorResponse.internalError("Could not get Favorite. Cursor is empty: " + id);
            }

        } catch (Exception e) {

            // Also covers a missing column, since loadFromCursor uses getColumnIndexOrThrow.
            favorite.error = ErrorResponse.internalError("Could not get Favorite Object. " + e);

        } finally {

            if (items != null) {

                items.close();
            }
        }

        // Runs after the row cursor is closed, because it only needs the ids that loadFromCursor
        // copied out.
        if (favorite.deviceId != null) {

            NodeFlagSet flags = new NodeFlagSet();
            flags.general.flagA = true;

            favorite.node = DeviceNode.loadById(context, favorite.deviceKey, favorite.deviceId, flags);

            // The loaded node reports its own failure in result; copying it here keeps a single
            // error field for callers.
            ErrorResponse nodeError = favorite.node.result;

            if (nodeError != null) {

                favorite.error = nodeError;
            }

            Log.v(tag, "node Object.nodeTypeEnum: " + favorite.node.nodeType);
        }

        if (favorite.controlId != null) {

            favorite.control = NodeStatusRelation.loadById(context, favorite.deviceKey, favorite.controlId);

            ErrorResponse controlError = favorite.control.result;

            if (controlError != null) {

                favorite.error = controlError;
            }
        }

        try {

            String[] projection  = { "*" };
            String[] selectionArgs = { String.valueOf(favorite.id) };

            // Rows are matched on favorite_id with no sort order, so the list keeps whatever order
            // the provider returns.
            cursor = context.getContentResolver().query(

                    DatabaseContract.FavoriteAcceptsCommandColumns.contentUri,
                    projection,
                    "favorites_accepts_command.favorite_id = ? ",
                    selectionArgs,
                    null);

            if (cursor.moveToFirst()) {

                while (!cursor.isAfterLast()) {

                    FavoriteAccepts accepts = FavoriteAccepts.fromCursor(context, favorite.deviceKey, cursor);

                    ErrorResponse acceptsError = accepts.error;

                    if (acceptsError != null) {

                        // A row with an error is still added, so a partly loaded command still
                        // appears in the list.
                        favorite.error = acceptsError;
                    }

                    favorite.accepts.add(accepts);

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            favorite.error = ErrorResponse.internalError("Could not get Favorite Object. " + e);

        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }

        return favorite;
    }

    /**
     * customName wins whenever it is non-null, even when empty. For example, name "Lamp" with
     * customName "Desk" gives "Desk", and with customName null gives "Lamp".
     */
    public String getDisplayName() {

        String name = null;

        if (null != this.customName) {

            name = this.customName;

        } else {

            name = this.name;
        }

        return name;
    }

    /**
     * Reads only the current row without moving the cursor; nullable id columns become null rather
     * than 0.
     */
    public void loadFromCursor(Cursor cursor) {

        this.id         = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        if (! cursor.isNull(cursor.getColumnIndexOrThrow("parent_id"))) {

            this.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parent_id"));

        } else {

            this.parentId = null;
        }

        this.customName = cursor.getString(cursor.getColumnIndexOrThrow("custom_name"));

        if (!cursor.isNull(cursor.getColumnIndexOrThrow("device_id"))) {

            this.deviceId = cursor.getLong(cursor.getColumnIndexOrThrow("device_id"));

        } else {

            this.deviceId = null;
        }

        if (! cursor.isNull(cursor.getColumnIndexOrThrow("control_id"))) {

            this.controlId = cursor.getLong(cursor.getColumnIndexOrThrow("control_id"));

        } else {

            this.controlId = null;

        }

        if (! cursor.isNull(cursor.getColumnIndexOrThrow("favorite_drawable_sql_value"))) {

            this.drawableId = DrawableResourceEnumConverter.fromValue(cursor.getLong(cursor.getColumnIndexOrThrow("favorite_drawable_sql_value")));

        } else {

            this.drawableId = null;

        }

        // value keeps its previous content when the column is null, unlike the id columns above,
        // which are reset.
        if (!cursor.isNull(cursor.getColumnIndexOrThrow("value"))) {

            this.value = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
        }

        // FavoriteChildType.fromId returns null for an unmatched child_type, so childType can end
        // up null.
        this.childType = FavoriteChildType.fromId(cursor.getLong(cursor.getColumnIndexOrThrow("child_type")));
        this.listLayoutType = EnumMappings.findFavoritesListType (
                cursor.getLong(cursor.getColumnIndexOrThrow("list_layout_type")));

        this.sequence = cursor.getLong(cursor.getColumnIndexOrThrow("col_sequence"));
    }

    public interface Callback {

        void invoke(Favorite favorite);
    }
}
