/*
 * Runnable that deletes one favorite row through the content resolver and reports the outcome to
 * the callback as a new Favorite. The row's URI is the favorites content URI with the favorite's
 * id appended, so id 42 gives contentUri/42.
 */
package app.task;

import android.content.Context;
import android.net.Uri;

import app.favorites.Favorite;
import app.isy.database.DatabaseContract.FavoriteColumns;
import app.util.ErrorResponse;

public final class FavoriteDeleteTask implements Runnable {
    public final DeviceStore owner;

    public final String userId;
    public final Favorite favorite;
    public final Favorite.Callback callback;

    public FavoriteDeleteTask(DeviceStore owner, String userId, Favorite favorite, Favorite.Callback callback) {
        this.owner = owner;
        this.userId = userId;
        this.favorite = favorite;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Context context = owner.application;
        final Favorite result = new Favorite(userId);
        try {
            final Uri uri = Uri.withAppendedPath(FavoriteColumns.contentUri, String.valueOf(favorite.id));
            // A count of zero means no row had that id. This is reported as an internal error, not
            // thrown.
            if (context.getContentResolver().delete(uri, null, null) == 0) {
                result.error = ErrorResponse.internalError("Could not delete Favorite");
            }
        } catch (Exception ex) {
            // Any exception from the resolver is turned into a 500 error on the result.
            result.error = new ErrorResponse(new Error("Could not delete Favorite. " + ex), 500);
        }
        // Reached on every path, including after an exception, so the callback always runs exactly
        // once.
        callback.invoke(result);
    }
}
