/*
 * Moves one favorite from fromSequence to toSequence in the favorites table and shifts the rows in
 * between by one place. The favorite is loaded first so that it can carry any error back; the
 * query selects the rows to shift, the moved row is parked at sequence 0, each selected row is
 * updated one at a time, and the moved row is finally written at its new sequence. The callback
 * receives the favorite whether the reorder succeeded or failed.
 */
package app.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.favorites.Favorite;
import app.favorites.LogTags;
import app.isy.database.DatabaseContract;
import app.util.ErrorResponse;

public class SequenceReorderTask implements Runnable {
    public final DeviceStore owner;
    public final String key;
    public final long rowId;
    public final long fromSequence;
    public final long toSequence;
    public final Favorite.Callback callback;

    public SequenceReorderTask(DeviceStore owner, String key, long rowId, long fromSequence, long toSequence,Favorite.Callback callback) {
        this.owner = owner;
        this.key = key;
        this.rowId = rowId;
        this.fromSequence = fromSequence;
        this.toSequence = toSequence;
        this.callback = callback;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        Favorite favorite = Favorite.fromId(owner.application,key,rowId);
        try{
            String[] projection = {"_id","col_sequence"};

            // direction is positive when moving to a lower sequence number, negative when moving
            // to a higher one, and 0 when from equals to.
            int direction = Long.compare(fromSequence,toSequence);
            String selection;
            String sortOrder;
            String[] whereValues;
            // Moving to a lower sequence, e.g. from 5 to 2: selects rows with 2 <= sequence < 5,
            // that is 2, 3 and 4, in descending order; each gains one (4 to 5, 3 to 4, 2 to 3), so
            // every row moves into a value just vacated. The moved row at 5 is excluded by the
            // strict upper bound.
            if (direction >= 0) {
                selection = " ( col_sequence >= ? AND col_sequence " + "<" + " ? " + " ) ";
                whereValues = new String[] { String.valueOf(toSequence), String.valueOf(fromSequence) };
                sortOrder = "col_sequence DESC ";
            }else {
                // Moving to a higher sequence, e.g. from 2 to 5: selects 2 < sequence <= 5, that
                // is 3, 4 and 5, in ascending order; each loses one (3 to 2, 4 to 3, 5 to 4),
                // again into the value just vacated, before the moved row is written at 5.
                selection = " ( col_sequence > ? AND col_sequence <= ? " + " ) ";
                whereValues = new String[] { String.valueOf(fromSequence), String.valueOf(toSequence) };
                sortOrder = "col_sequence ASC ";
            }

            ContentResolver resolver = owner.application.getContentResolver();
            Uri contentUri = DatabaseContract.FavoriteColumns.contentUri;
            cursor = resolver.query(contentUri,projection,selection,whereValues,sortOrder);

            int count = cursor.getCount();
            // With no rows in range, e.g. when from equals to and the range is empty, no update is
            // made at all, not even to the moved row.
            if (count > 0) {

                // First, Set the Favorite in question to 0 in the database
                ContentValues values = new ContentValues();
                // Parking the moved row at 0 frees its old sequence before the neighbouring rows
                // shift into it.
                values.put("col_sequence",0);
                Uri uri = contentUri.buildUpon().appendPath(String.valueOf(rowId)).build();
                int rowsAffected = owner.application.getContentResolver().update(uri,values,null,null);

                // Each zero-row update throws, and the catch below turns it into an error on the
                // favorite.
                if (rowsAffected == 0) {
                    throw new IllegalArgumentException("Could not set sequence to 0");
                }
                Log.v(LogTags.tag,"URI: " + uri);
                Log.v(LogTags.tag,"rows affected: " + rowsAffected);

                // Favorite in the Database with a sequence of 0, now update all the others
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    Log.v(LogTags.tag,"Sequence is: " + cursor.getInt(cursor.getColumnIndexOrThrow("col_sequence")));

                    if (direction < 0) { // Moving to a greater sequence: shift the items in between down by one
                        int currentSequence = cursor.getInt(cursor.getColumnIndexOrThrow("col_sequence"));
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        ContentValues increment = new ContentValues();
                        increment.put("col_sequence",currentSequence - 1);
                        Uri uriIncrement = contentUri.buildUpon().appendPath(String.valueOf(id)).build();
                        int incrementAffected = owner.application.getContentResolver().update(uriIncrement,increment,null,null);
                        if (incrementAffected == 0) {
                            throw new IllegalArgumentException("Could not set sequence for id: " + id);
                        }
                        Log.v(LogTags.tag,"URI: " + uriIncrement);
                        Log.v(LogTags.tag,"rows affected: " + incrementAffected);
                    }else { // Moving to a lower sequence: shift the items in between up by one
                        int currentSequence = cursor.getInt(cursor.getColumnIndexOrThrow("col_sequence"));
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        ContentValues decrement = new ContentValues();
                        decrement.put("col_sequence",currentSequence + 1);
                        Uri uriDecrement = contentUri.buildUpon().appendPath(String.valueOf(id)).build();
                        int decrementAffected = owner.application.getContentResolver().update(uriDecrement,decrement,null,null);
                        if (decrementAffected == 0) {
                            throw new IllegalArgumentException("Could not set sequence for id: " + id);
                        }
                        Log.v(LogTags.tag,"URI: " + uriDecrement);
                        Log.v(LogTags.tag,"rows affected: " + decrementAffected);
                    }

                    cursor.moveToNext();
                }

                ContentValues values2 = new ContentValues();
                // Last step: the moved row takes its target sequence, which the shifts above have
                // left free.
                values2.put("col_sequence",toSequence);
                int rowsAffected2 = owner.application.getContentResolver().update(uri,values2,null,null);
                if (rowsAffected2 == 0) {
                    throw new IllegalArgumentException("Could not set sequence to New Sequence");
                }
                Log.v(LogTags.tag,"URI: " + uri);
                Log.v(LogTags.tag,"rows affected: " + rowsAffected2);
            }

            cursor.close();
        }catch(Exception e) {
            // Any failure, from the query, a column lookup or a zero-row update, is recorded on
            // the favorite instead of propagating, so the callback below still runs.
            favorite.error = ErrorResponse.internalError("Could not get Favorite Object. " + e);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        callback.invoke(favorite);
    }
}
