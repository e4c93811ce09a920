/*
 * Moves one node_def_accepts row from fromSequence to toSequence in col_sequence and shifts the
 * rows in between by one step to close the gap. run first queries the affected rows directly from
 * the database and parks the moved row at sequence 0 through the content provider. It then shifts
 * each queried row one step toward the old slot and finally writes toSequence to the moved row.
 * Each update goes through the content resolver with the row id appended to the URI, one row at a
 * time and without a transaction.
 */
package node.accepts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import app.isy.database.DatabaseContract.NodeDefAcceptColumns;
import app.isy.database.IsyDatabaseHelper;

/**
 * Moves a node def accepts row to a new sequence, shifting the rows in between.
 */
public class SequenceReorderTask implements Runnable
{
    public final String logTag = SequenceReorderTask.class.getSimpleName();
    /**
     * Row _id of the row being moved. This row is not in the queried range, because both range
     * selections leave out fromSequence itself.
     */
    public final long id;
    public final int fromSequence;
    public final int toSequence;
    public final Context context;

    public SequenceReorderTask(final Context context,
                               final long id,
                               final int fromSequence,
                               final int toSequence)
    {
        this.id = id;
        this.fromSequence = fromSequence;
        this.toSequence = toSequence;
        this.context = context;
    }

    /**
     * When fromSequence equals toSequence, the second selection becomes sequence >= x and sequence
     * < x, which matches nothing, so no row is written.
     */
    @Override
    public void run()
    {
        //check reorder range.
        IsyDatabaseHelper dbHelper = new IsyDatabaseHelper(context);
        // Used only for the range query; every write goes through the content resolver.
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        //rows after the old sequence up to the new one
        final String select = " ( col_sequence > ? AND col_sequence <= ?  ) ";
        //rows from the new sequence up to before the old one
        final String select2 = " ( col_sequence >= ? AND col_sequence < ?  ) ";

        //Set Sort order
        final String sort = (fromSequence < toSequence) ? "col_sequence ASC " :
                "col_sequence DESC ";

        //Set selection
        final String[] selectArg = (fromSequence < toSequence) ? new String[]{String.valueOf(fromSequence),String.valueOf(toSequence)} :
                new String[]{String.valueOf(toSequence),String.valueOf(fromSequence)};
        // Moving down, for example from 2 to 5, selects sequences 3 to 5 in ascending order.
        // Moving up, for example from 5 to 2, selects sequences 2 to 4 in descending order.
        final String selection = (fromSequence < toSequence) ? select : select2;


        Cursor query = database.query(
                "node_def_accepts",
                new String[]{
                        "_id",
                        "col_sequence"},
                selection,
                selectArg,
                null,
                null,
                sort
        );

        try {
        // An empty range leaves every row unchanged, including the row being moved.
        if(query.getCount() > 0)
        {
            ContentValues values = null;
            Uri uri = null;
            int rowsAffected = 0;

            //Move this row out of the range first
            values = new ContentValues();
            // Parking the row at 0 frees fromSequence, so the first shifted row has an empty slot
            // to move into.
            values.put("col_sequence",0);
            uri = NodeDefAcceptColumns.contentUri.buildUpon().appendPath(String.valueOf(this.id)).build();

            rowsAffected = context.getContentResolver().update(
                    uri,
                    values,
                    null,
                    null);
            if (rowsAffected == 0) {
                // A failed update throws out of run once the finally block has closed the cursor
                // and the database. Updates already made are kept.
                throw new IllegalArgumentException("Could not set sequence to 0");
            } //if

            Log.v(logTag, "URI: " + uri);
            Log.v(logTag, "rows affected: " + rowsAffected);

            // The sort order makes each write land on the value just vacated. Moving 2 to 5 writes
            // 3 as 2, then 4 as 3, then 5 as 4; moving 5 to 2 writes 4 as 5, then 3 as 4, then 2
            // as 3.
            query.moveToFirst();
            while (!query.isAfterLast()) {

                Log.v(logTag, "Sequence is: " + query.getInt(query.getColumnIndexOrThrow("col_sequence")));

                //Move up every consecutive item down, 2 becomes 1, 3 becomes 2.
                if (fromSequence < toSequence) {
                    int sequenceValue = query.getInt(query.getColumnIndexOrThrow("col_sequence"));
                    long rowId = query.getLong(query.getColumnIndexOrThrow("_id"));

                    values = new ContentValues();
                    values.put("col_sequence",(sequenceValue-1));
                    Uri rowUri = NodeDefAcceptColumns.contentUri.buildUpon().appendPath(String.valueOf(rowId)).build();

                    rowsAffected = context.getContentResolver().update(
                            rowUri,
                            values,
                            null,
                            null);

                    if (rowsAffected == 0) {
                        throw new IllegalArgumentException("Could not set sequence for id: " + rowId);
                    } //if

                    Log.v(logTag, "URI: " + rowUri);
                    Log.v(logTag, "rows affected: " + rowsAffected);
                }//if
                else {
                    //Move down every consecutive item up, 4 becomes 5.
                    int sequenceValue = query.getInt(query.getColumnIndexOrThrow("col_sequence"));
                    long rowId = query.getLong(query.getColumnIndexOrThrow("_id"));

                    values = new ContentValues();
                    values.put("col_sequence", (sequenceValue + 1));
                    Uri rowUri = NodeDefAcceptColumns.contentUri.buildUpon().appendPath(String.valueOf(rowId)).build();

                    rowsAffected = context.getContentResolver().update(
                            rowUri,
                            values,
                            null,
                            null);

                    if (rowsAffected == 0) {
                        throw new IllegalArgumentException("Could not set sequence for id: " + rowId);
                    } //if

                    Log.v(logTag, "URI: " + rowUri);
                    Log.v(logTag, "rows affected: " + rowsAffected);
                }//else

                query.moveToNext();
            } //while

            //Set item being changed to the toIndex.
            values = new ContentValues();
            // uri still points at the moved row from the parking step, so this final write reuses
            // it.
            values.put("col_sequence",toSequence);

            rowsAffected = context.getContentResolver().update(
                    uri,
                    values,
                    null,
                    null);

            if (rowsAffected == 0) {
                throw new IllegalArgumentException("Could not set sequence to New Sequence");
            } //if
            Log.v(logTag, "URI: " + uri);
            Log.v(logTag, "rows affected: " + rowsAffected);
        }//if
        } finally {
            // Runs on every exit, including the exceptions thrown above.
            query.close();
            database.close();
        }
    }//run
}//SequenceReorderTask
