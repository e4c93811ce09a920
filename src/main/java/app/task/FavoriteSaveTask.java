/*
 * Writes one Favorite to the content provider as an insert or an update, then hands the same
 * Favorite object back through the callback. On failure the object's error is set; after a
 * successful insert its id is set. A device favorite without both deviceId and controlId is
 * rejected before any write. Row values are built from the favorite's fields, with absent values
 * written as explicit nulls, and a missing sequence is derived from the current maximum in the
 * favorites table.
 */
package app.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.enums.EnumMappings;
import app.favorites.Favorite;
import app.model.DatabaseContract;
import app.util.ErrorResponse;
import common.text.StringUtils;

/**
 * FavoriteSaveTask is a Runnable that persists changes to user favorites to the database in the background
 */
public final class FavoriteSaveTask implements Runnable {
    private final DeviceStore context;
    private final Favorite favorite;
    private final Favorite.Callback callback;

    public FavoriteSaveTask(final DeviceStore context, final Favorite favorite, final Favorite.Callback callback) {
        this.context = context;
        this.favorite = favorite;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Context application = context.application;
        final String tag = Favorite.tag;

        // Only Device favorites need both ids; other child types may leave them null.
        if (favorite.childType == app.favorites.FavoriteChildType.Device) {
            if (favorite.deviceId == null || favorite.controlId == null) {
                favorite.error = ErrorResponse.internalError("Favorite of Type node requires a Node. Please select a node");
            }
        }

        // An error set by the check above, or one already on the favorite when the task starts,
        // skips all database work, but the callback still runs.
        if (favorite.error == null) {
            try {
                final ContentValues cv = new ContentValues();

                if (favorite.parentId != null) {
                    cv.put("parent_id", favorite.parentId);
                } else {
                    cv.putNull("parent_id");
                }
                cv.put("child_type", Long.valueOf(favorite.childType.id));
                cv.put("list_layout_type", Long.valueOf(EnumMappings.getFavoritesListValue(favorite.listLayoutType)));
                // The user icon path column is cleared on every save, whatever the favorite holds.
                cv.putNull("favorite_user_icon_path");
                if (favorite.drawableId != null) {
                    cv.put("favorite_drawable_sql_value", Long.valueOf(favorite.drawableId.sqlValue));
                } else {
                    cv.putNull("favorite_drawable_sql_value");
                }

                // Without an explicit sequence the favorite goes after the highest one stored: if
                // MAX(col_sequence) reads 7, the row gets 8.
                if (favorite.sequence != null) {
                    cv.put("col_sequence", favorite.sequence);
                } else {
                    // Append after the highest existing sequence
                    Long maxValue = null;
                    final ContentResolver resolver = application.getContentResolver();
                    // The SQL text goes in the selection argument of the RAWS_URI query, and the
                    // value is read from the MAX_VALUE column of the first row.
                    final Cursor cursor = resolver.query(DatabaseContract.RAWS_URI,
                            null, "SELECT MAX( col_sequence ) AS MAX_VALUE FROM favorites",
                            null,
                            null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        final int columnIndex = cursor.getColumnIndexOrThrow("MAX_VALUE");
                        maxValue = cursor.getLong(columnIndex);
                    }
                    // The cursor is closed only after the value has been read out of it.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cv.put("col_sequence", maxValue + 1);
                }
                // An empty custom name is stored as null, the same as a missing one.
                if (favorite.customName != null && !favorite.customName.isEmpty()) {
                    cv.put("custom_name", favorite.customName);
                } else {
                    cv.putNull("custom_name");
                }
                if (favorite.deviceId != null) {
                    cv.put("device_id", favorite.deviceId);
                } else {
                    cv.putNull("device_id");
                }
                if (favorite.controlId != null) {
                    cv.put("control_id", favorite.controlId);
                } else {
                    cv.putNull("control_id");
                }
                if (favorite.value != null) {
                    cv.put("value", favorite.value);
                } else {
                    cv.putNull("value");
                }

                // Perform Upsert on the favorite object
                if (favorite.id != null) {
                    final Uri favoriteUri = Uri.withAppendedPath(app.isy.database.DatabaseContract.FavoriteColumns.contentUri, String.valueOf(favorite.id));
                    int rowsUpdated = application.getContentResolver().update(favoriteUri, cv, null, null);
                    if (rowsUpdated > 0) {
                        Log.v(tag, "rows have been updated");
                    } else {
                        favorite.error = new ErrorResponse(new Error("Could not update favorite"), 500);
                    }
                } else {
                    final Uri uri = application.getContentResolver().insert(app.isy.database.DatabaseContract.FavoriteColumns.contentUri, cv);

                    if (uri != null) {
                        // The new row id comes from the last path segment of the returned URI; a
                        // non-numeric segment throws and is caught below.
                        favorite.id = Long.parseLong(uri.getLastPathSegment());
                    } else {
                        favorite.error = new ErrorResponse(new Error("Could not insert favorite"), 500);
                    }
                }
            } catch (Exception e) {
                // Any exception from building the values or from the provider becomes a 500 error
                // whose message includes the exception description.
                favorite.error = new ErrorResponse(new Error(StringUtils.describe("Could not update Favorite. ", e)), 500);
            }
        }

        // Runs on success and after every failure caught above, so callers learn the outcome only
        // from favorite.error and favorite.id.
        callback.invoke(favorite);
    }
}
