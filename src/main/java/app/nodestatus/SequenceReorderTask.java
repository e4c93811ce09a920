/*
 * Moves one node_status_relations row from one col_sequence position to another and shifts the
 * rows in between by one. run reads the affected range straight from SQLite and writes every
 * change through the content resolver. First the moved row is parked at 0, then each row in the
 * range steps down or up, and last the moved row is set to toSequence.
 */
package app.nodestatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import common.text.StringUtils;
import app.isy.database.DatabaseContract;
import app.isy.database.IsyDatabaseHelper;

public class SequenceReorderTask implements Runnable {

    /**
     * nodeId is used as the _id in the URI of the row being moved.
     */
    public long nodeId;
    public int fromSequence;
    public int toSequence;
    public Context context;
    public String tag = SequenceReorderTask.class.getSimpleName();

    public SequenceReorderTask (Context context, long nodeId, int fromSeq, int toSeq) {

        this.nodeId = nodeId;
        this.fromSequence= fromSeq;
        this.toSequence= toSeq;
        this.context = context;

    }

    @Override
    public void run() {

        IsyDatabaseHelper dbHelper = new IsyDatabaseHelper(context);
        // Reads come from a database opened directly through IsyDatabaseHelper, while all writes
        // go through the content resolver.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        final String[] DB_COLUMNS = {
                "_id",
                "col_sequence",
        };

        Cursor c;
        String where;
        String sortOrder;
        String[] cursorArgs;

        // Moving from 2 to 5 selects 3 to 5 in ascending order and lowers each by one, so 3,4,5
        // become 2,3,4 and the moved row takes 5. Moving from 5 to 2 selects 2 to 4 in descending
        // order and raises each by one.
        if (fromSequence < toSequence) {
            cursorArgs = new String[]{String.valueOf(fromSequence), String.valueOf(toSequence)};
            where = " ( col_sequence > ? AND col_sequence <= ?  ) ";
            sortOrder = "col_sequence ASC ";
        } else {

            // When fromSequence equals toSequence this range is empty, so the count check below
            // skips every update.
            cursorArgs = new String[]{String.valueOf(toSequence), String.valueOf(fromSequence)};
            where = " ( col_sequence >= ? AND col_sequence < ?  ) ";
            sortOrder = "col_sequence DESC ";
        }

        String query = where;
        String table = "node_status_relations";

        c = db.query(table,DB_COLUMNS,
                query,cursorArgs, null, null, sortOrder);

        try {
        // The strict bound at fromSequence keeps the row being moved out of the range, so only its
        // neighbours are shifted in the loop.
        if (c.getCount() > 0){
            //set node sequence to 0 and save
            ContentValues values = new ContentValues();
            // Parking the moved row at 0 frees fromSequence for the neighbour that shifts into it.
            values.put("col_sequence",0);
            Uri uri = DatabaseContract.NodeStatusRelationColumns.contentUri.
                    buildUpon().
                    appendPath(String.valueOf(nodeId)).
                    build();
            int affectedColumns = context.getContentResolver().update(uri,values,null,null);
            if (affectedColumns == 0){
                throw new IllegalArgumentException("Could not set sequence to 0");
            }
            Log.v(tag, "URI: " + uri);
            Log.v(tag, "rows affected: " + affectedColumns);

            //shift the sequence of all rows in the range
            c.moveToFirst();

            while (!c.isAfterLast()) {

                Log.v(tag, "Sequence is: " + c.getInt(c.getColumnIndexOrThrow("col_sequence")));

                if (fromSequence < toSequence){
                    int currentSequence = c.getInt(c.getColumnIndexOrThrow("col_sequence"));
                    long rowNodeId =  c.getLong(c.getColumnIndexOrThrow("_id"));

                    values = new ContentValues();
                    values.put("col_sequence",currentSequence - 1);
                    Uri rowUri = DatabaseContract.NodeStatusRelationColumns.contentUri.
                            buildUpon().
                            appendPath(String.valueOf(rowNodeId)).
                            build();

                    affectedColumns = context.getContentResolver().update(rowUri,values,null,null);
                    // Throwing here leaves the earlier updates in place, since each update is its
                    // own resolver call with no enclosing transaction.
                    if (affectedColumns == 0){
                        throw new IllegalArgumentException("Could not set sequence for id: " + rowNodeId);
                    }
                    Log.v(tag, "URI: " + rowUri);
                    StringUtils.logValue("rows affected: ", affectedColumns, tag);
                } else {
                    int currentSequence = c.getInt(c.getColumnIndexOrThrow("col_sequence"));
                    long rowNodeId =  c.getLong(c.getColumnIndexOrThrow("_id"));
                    values = new ContentValues();
                    values.put("col_sequence",currentSequence + 1);
                    Uri rowUri = DatabaseContract.NodeStatusRelationColumns.contentUri.
                            buildUpon().
                            appendPath(String.valueOf(rowNodeId)).
                            build();

                    affectedColumns = context.getContentResolver().update(rowUri,values,null,null);
                    if (affectedColumns == 0){
                        throw new IllegalArgumentException("Could not set sequence for id: " + rowNodeId);
                    }

                    Log.v(tag, "URI: " + rowUri);
                    StringUtils.logValue("rows affected: ", affectedColumns, tag);
                }

                c.moveToNext();
            }

            //set sequence
            values = new ContentValues();
            // Written last, so the moved row lands in the slot the shift has just vacated.
            values.put("col_sequence",toSequence);
            affectedColumns = context.getContentResolver().update(uri,values,null,null);
            if (affectedColumns == 0){
                throw new IllegalArgumentException("Could not set sequence to New Sequence");
            }
            Log.v(tag, "URI: " + uri);
            StringUtils.logValue("rows affected: ", affectedColumns, tag);
        }

        } finally {
            // Runs even when an update throws, closing both the cursor and the database opened at
            // the start of run.
            c.close();
            db.close();
        }

    }

}
