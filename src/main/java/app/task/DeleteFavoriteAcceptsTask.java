/*
 * Deletes one Favorite Accepts command row through the content resolver on the calling thread,
 * records the outcome on the command object itself and then hands that same object to the
 * callback. The row is addressed by appending the command's id to the table's content URI, so the
 * id must be set before run is called.
 */
package app.task;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.favorites.FavoriteAccepts;
import app.isy.database.DatabaseContract;
import app.util.ErrorResponse;

public final class DeleteFavoriteAcceptsTask implements Runnable {
    public final DeviceStore owner;
    public final FavoriteAccepts command;
    public final FavoriteAccepts.Callback callback;

    public DeleteFavoriteAcceptsTask(DeviceStore owner, FavoriteAccepts command, FavoriteAccepts.Callback callback) {
        this.owner = owner;
        this.command = command;
        this.callback = callback;
    }

    @Override
    public void run() {

        Context application = owner.application;
        String tag = FavoriteAccepts.tag;

        Uri contentUri = DatabaseContract.FavoriteAcceptsCommandColumns.contentUri;
        Uri uri = Uri.withAppendedPath(contentUri, String.valueOf(command.id));
        ContentResolver resolver = application.getContentResolver();
        int count = resolver.delete(uri, null, null);
        // The delete count picks the outcome: 0 sets an error, exactly 1 clears the id to mark the
        // command as no longer stored, and 2 or more sets a different error; the callback runs in
        // each of these cases.
        switch (count) {
            case 0 : {
                command.error = ErrorResponse.internalError("Could not delete Favorite Accepts Command");
                break;
            }
            case 1 : { // Success
                command.id = null;
                break;
            }
            default : {
                command.error = ErrorResponse.internalError("Too many Favorite Accepts Command items deleted. Please notify developer");
                break;
            }
        }

        callback.invoke(command);
    }
}
