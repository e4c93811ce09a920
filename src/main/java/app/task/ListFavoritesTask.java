/*
 * Loads all portal account rows through the content resolver into Portal objects. The resulting
 * PortalList, named by name, goes to the callback once, after the cursor is closed.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;

import app.isy.database.DatabaseContract;
import app.util.ErrorResponse;
import portal.store.Portal;
import portal.store.PortalList;

public final class ListFavoritesTask implements Runnable {
    public final DeviceStore holder;
    public final String name;
    public final PortalList.Listener callback;
    @Override
    public final void run() {
        Context context = holder.application;






        PortalList result = new PortalList(name);

        Cursor cursor = null;
        try {
            String[] projection = {"*"};
            cursor = context.getContentResolver().query(DatabaseContract.PortalAccountColumns.contentUri, projection,
                    null, null, null);

            // An empty table skips the loop, leaving an empty list with no error.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Portal portal = new Portal();
                    portal.readCursor(context, cursor);
                    // A row whose readCursor sets an error ends the scan; portals read before it
                    // are kept, and that error is reported.
                    if (portal.error != null) {
                        result.error = portal.error;
                        break;
                    } else {
                        result.portals.add(portal);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null cursor, becomes an internal error carrying
            // its message.
            result.error = ErrorResponse.internalError(e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        callback.onResult(result);
    }

    public ListFavoritesTask(DeviceStore holder, String name, PortalList.Listener callback)
    {
        this.holder = holder;
        this.name = name;
        this.callback = callback;
    }
}
