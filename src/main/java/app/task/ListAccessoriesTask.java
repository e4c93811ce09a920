/*
 * Reads every row of the hub table through the content resolver and turns each into a
 * SystemConfig. It delivers a SystemList built from name and type to the callback, which is called
 * exactly once whether or not an error occurred.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;

import app.isy.database.DatabaseContract;
import app.system.config.SystemConfig;
import app.system.config.SystemList;
import app.util.ErrorResponse;

public final class ListAccessoriesTask implements Runnable {
    public final DeviceStore holder;
    public final String name;
    public final int type;
    public final SystemList.ListListener callback;
    @Override
    public final void run() {
        Context context = holder.application;




        SystemList dbObject = new SystemList(name, type);
        Cursor cursor = null;
        try {
            String[] projection = {"*"};
            cursor = context.getContentResolver().query(DatabaseContract.HubColumns.contentUri, projection, null, null, null);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    SystemConfig system = SystemConfig.fromCursor(cursor);

                    // The first row that fails to convert stops the scan; systems read before it
                    // stay in the list alongside the error.
                    if (system.error != null) {
                        dbObject.error = system.error;
                        break;
                    } else {
                        dbObject.systems.add(system);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A null cursor from the query throws on moveToFirst and ends up here as an internal
            // error, as does any other exception.
            dbObject.error = ErrorResponse.internalError(e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        callback.onLoaded(dbObject);
    }

    public ListAccessoriesTask(DeviceStore holder, String name, int type, SystemList.ListListener callback)
    {
        this.holder = holder;
        this.name = name;
        this.type = type;
        this.callback = callback;
    }
}
