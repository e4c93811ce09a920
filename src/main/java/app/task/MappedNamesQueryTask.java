/*
 * Runnable that looks up the single row for a relation id through the raw-query URI and loads it
 * into a CommandRow. It always hands the row to the callback, with an error set when the lookup
 * does not yield exactly one row.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;

import app.db.command.CommandRow;
import app.model.DatabaseContract;
import app.ui.material.util.MaterialUtils;
import app.util.ErrorResponse;

public final class MappedNamesQueryTask implements Runnable {
    public final DeviceStore owner;

    public final String userId;
    public final long relationId;
    public final CommandRow.Listener callback;

    public MappedNamesQueryTask(DeviceStore owner, String userId, long relationId, CommandRow.Listener callback) {
        this.owner = owner;
        this.userId = userId;
        this.relationId = relationId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Context context = owner.application;
        final CommandRow row = new CommandRow(userId);
        Cursor cursor = null;
        try {
            final String selection = MaterialUtils.buildFavoriteByIdQuery();
            final String[] selectionArgs = {String.valueOf(relationId)};
            cursor = context.getContentResolver().query(DatabaseContract.RAWS_URI, null, selection, selectionArgs, null);
            // Exactly one row is required. Two or more rows are an error before anything is read,
            // and zero rows is also an error, unlike the folder query where empty is valid.
            if (cursor.getCount() > 1) {
                row.error = ErrorResponse.internalError("Too many rows in Mapped names Cursor");
            } else if (cursor.moveToFirst()) {
                row.loadFromCursor(cursor);
            } else {
                row.error = ErrorResponse.internalError("Mapped Names Relation Cursor is empty: ");
            }
        } catch (Exception ex) {
            // Any exception, including one from a null cursor, becomes an error on the row instead
            // of escaping run.
            row.error = ErrorResponse.internalError(ex.getLocalizedMessage());
        } finally {
            // Closing here in finally releases the cursor on the error paths as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        callback.onLoaded(row);
    }
}
