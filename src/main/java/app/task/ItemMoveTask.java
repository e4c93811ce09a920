/*
 * Runnable that moves one favorite by updating its parent_id column through the content resolver.
 * The row is addressed by appending itemId to the favorites content URI. The outcome reaches the
 * callback as a new Favorite that carries an error on failure.
 */
package app.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.favorites.Favorite;
import app.isy.database.DatabaseContract.FavoriteColumns;
import app.util.ErrorResponse;

public final class ItemMoveTask implements Runnable {
    public final DeviceStore owner;

    public final String userId;
    public final long itemId;
    public final Long parentId;
    public final Favorite.Callback callback;

    public ItemMoveTask(DeviceStore owner, String userId, long itemId, Long parentId, Favorite.Callback callback) {
        this.owner = owner;
        this.userId = userId;
        this.itemId = itemId;
        this.parentId = parentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Context context = owner.application;
        final Favorite result = new Favorite(userId);
        try {
            final ContentValues values = new ContentValues();
            // A null parentId is written as SQL NULL, so the parent is cleared. Leaving the key
            // out would leave the column unchanged.
            if (parentId == null) {
                values.putNull("parent_id");
            } else {
                values.put("parent_id", parentId);
            }
            final Uri uri = Uri.withAppendedPath(FavoriteColumns.contentUri, String.valueOf(itemId));
            // Zero updated rows, for example itemId 7 when no row 7 exists, becomes an internal
            // error.
            if (context.getContentResolver().update(uri, values, null, null) == 0) {
                result.error = ErrorResponse.internalError("Could not move item");
            }
        } catch (Exception ex) {
            result.error = new ErrorResponse(new Error("Could not get Favorite Object. " + ex), 500);
        }
        // Reached on every path, so the callback runs once whether the update succeeded, matched
        // nothing or threw.
        callback.invoke(result);
    }
}
