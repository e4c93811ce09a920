/*
 * Picks a display name for a parameter from three candidate names in a cursor row, falling back to
 * the parameter id.
 */
package app.valterio.parameter.mapping;

import android.database.Cursor;
import android.util.Log;

import app.util.ErrorResponse;

public class MappedName {
    public static final String TAG = "a";
    public String mappedName = null;
    public ErrorResponse error;

    public MappedName(String defName) {
    }

    public final void readMappedName(Cursor cursor, String paramId) {
        String priority2;
        String priority3;
        String priority4;

        priority2 = cursor.getString(cursor.getColumnIndexOrThrow("PRIORITY_2"));
        priority3 = cursor.getString(cursor.getColumnIndexOrThrow("PRIORITY_3"));
        priority4 = cursor.getString(cursor.getColumnIndexOrThrow("PRIORITY_4"));

        // The first non-null wins: with PRIORITY_2 null and PRIORITY_3 "Speed", the name is
        // "Speed" and PRIORITY_4 is ignored. The id is used only when all three are null and it is
        // not the text "NULL"; otherwise mappedName stays null.
        if (priority2 != null) {
            mappedName = priority2;
            Log.v(TAG, "name 2: " + priority2);
        } else if (priority3 != null) {
            mappedName = priority3;
            Log.v(TAG, "name 3: " + priority3);
        } else if (priority4 != null) {
            mappedName = priority4;
            Log.v(TAG, "name 4: " + priority4);
        } else if (paramId != null && !paramId.equals("NULL")) {
            mappedName = paramId;
            Log.v(TAG, "name 5: " + paramId);
        }
        Log.v(TAG, "mapped name is: " + mappedName);
    }
}
