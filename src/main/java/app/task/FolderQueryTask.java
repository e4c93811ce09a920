/*
 * Runnable that queries the raw-query URI for one folder's commands at a given version and loads
 * any rows into a CommandList. It then sends the outcome to the PasteViewModel behind the
 * callback. MaterialUtils builds the selection and its arguments from folderId and version. Query
 * failures are stored on the list, and the cursor is closed in finally.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import java.util.Objects;

import app.db.command.CommandList;
import app.favorites.paste.LoaderListener;
import app.favorites.paste.PasteViewModel;
import app.favorites.paste.SelectionPostRunnable;
import app.model.DatabaseContract;
import app.ui.material.util.MaterialUtils;
import app.util.ErrorResponse;

public final class FolderQueryTask implements Runnable {
    public final DeviceStore owner;

    public final String userId;
    public final Long folderId;
    public final long version;
    public final CommandList.ItemListener callback;

    public FolderQueryTask(DeviceStore owner, String userId, Long folderId, long version, CommandList.ItemListener callback) {
        this.owner = owner;
        this.userId = userId;
        this.folderId = folderId;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Context context = owner.application;
        final CommandList list = new CommandList(userId);
        Cursor cursor = null;
        try {
            final String selection = MaterialUtils.buildFavoritesQuery(folderId);
            final String[] selectionArgs = MaterialUtils.buildQueryArgs(folderId, version);
            cursor = context.getContentResolver().query(DatabaseContract.RAWS_URI, null, selection, selectionArgs, null);
            // An empty result is not an error. The list stays empty and is still posted as a
            // selection.
            if (cursor.moveToFirst()) {
                list.loadCommands(cursor);
            } else {
                Log.v(CommandList.LOG_TAG, "no folder found");
            }
        } catch (Exception ex) {
            // This also catches the exception from a null cursor, so every failure reaches the
            // model as an ErrorResponse.
            list.error = ErrorResponse.internalError(ex.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The callback must be a LoaderListener with a non-null presenter. Otherwise the cast or
        // requireNonNull throws, and nothing is delivered.
        final PasteViewModel model = ((LoaderListener) callback).presenter;
        Objects.requireNonNull(model);
        final ErrorResponse error = list.error;
        if (error != null) {
            model.postToMain(error);
        } else if (model.app != null) {
            // Posts to the main looper, so SelectionPostRunnable runs on the UI thread and not on
            // this worker.
            new Handler(model.app.getMainLooper()).post(new SelectionPostRunnable(model, list));
        }
    }
}
