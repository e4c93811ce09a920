/*
 * Writes one FavoriteAccepts row through the content resolver, updating it when it has an id and
 * inserting it otherwise, then saves each of its parameters linked to that id. Outcomes are
 * recorded on the favorite object itself (its id, sequence and error). The same object goes to the
 * callback exactly once.
 */
package app.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.enums.EnumMappings;
import app.favorites.FavoriteAccepts;
import app.favorites.FavoriteAcceptsParameter;
import app.isy.database.DatabaseContract;
import app.util.ErrorResponse;

public final class SaveFavoriteTask implements Runnable {
    public final DeviceStore holder;
    public final FavoriteAccepts favorite;
    public final FavoriteAccepts.Callback callback;
    @Override
    public final void run() {
        Context context = holder.application;














        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("favorite_id", favorite.favoriteId);
            // Null fields are stored as explicit NULLs so that an update clears any previous value
            // in those columns.
            if (favorite.nodeId != null) {
                contentValues.put("node_id", favorite.nodeId);
            } else {
                contentValues.putNull("node_id");
            }
            if (favorite.nodeDefAcceptsId != null) {
                contentValues.put("node_def_accepts_id", favorite.nodeDefAcceptsId);
            } else {
                contentValues.putNull("node_def_accepts_id");
            }
            contentValues.put("type", EnumMappings.getFavoritesAcceptsValue(favorite.type));
            // With no sequence, the favorite takes the value from getMaxSequence, and that value
            // stays on the object even when the save stops because the lookup recorded an error.
            if (favorite.sequence == null) {
                favorite.sequence = favorite.getMaxSequence(context);
                if (favorite.error != null) {
                    // the sequence lookup failed: report it without saving
                    callback.invoke(favorite);
                    return;
                }
            }
            contentValues.put("col_sequence", favorite.sequence);
            if (favorite.note != null) {
                contentValues.put(
                        "note", favorite.note);
            } else {
                contentValues.putNull(
                        "note");
            }

            if (favorite.value != null) {
                contentValues.put(
                        "value", favorite.value);
            } else {
                contentValues.putNull(
                        "value");
            }

            if (favorite.id != null) {
                Uri uri = Uri.withAppendedPath(DatabaseContract.FavoriteAcceptsCommandColumns.contentUri,
                        String.valueOf(favorite.id));

                int numberUpdated = context.getContentResolver().update(uri, contentValues,
                        null, null);

                // Exactly one row must match the id; zero or several updated rows record an error,
                // but the parameters below are still saved.
                if (numberUpdated != 1) {
                    favorite.error = ErrorResponse.internalError("Could not update Favorites Accepts Object");
                }

            } else {

                Uri uri = context.getContentResolver().insert(DatabaseContract.FavoriteAcceptsCommandColumns.contentUri, contentValues);

                // The new id is the last path segment of the returned URI; a null URI or a
                // non-numeric segment throws and is caught below.
                favorite.id = Long.parseLong(uri.getLastPathSegment());
            }

            if (favorite.id != null) {
                // Each parameter gets the favorite's id before saving. Failures do not stop the
                // loop, and the last failing parameter's error is the one left on the favorite.
                for (FavoriteAcceptsParameter favoriteParameter : favorite.parameters) {
                    Log.v(FavoriteAccepts.tag, "inserting param object: " + favoriteParameter.nodeDefAcceptsParametersId);
                    favoriteParameter.favoriteAcceptsId = favorite.id;
                    FavoriteAcceptsParameter.save(context, favoriteParameter);
                    if (favoriteParameter.error != null) {
                        favorite.error = favoriteParameter.error;
                    }
                }
            }
        } catch (Exception e2) {
            // A null exception message becomes the text "null" through the string concatenation.
            favorite.error = ErrorResponse.internalError("" + e2.getLocalizedMessage());
        }

        callback.invoke(favorite);
    }

    public SaveFavoriteTask(DeviceStore holder, FavoriteAccepts favorite, FavoriteAccepts.Callback callback)
    {
        this.holder = holder;
        this.favorite = favorite;
        this.callback = callback;
    }
}
