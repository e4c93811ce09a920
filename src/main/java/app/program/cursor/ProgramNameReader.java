/*
 * Fills the public name field from one cursor row, taking the first non-null of three name columns
 * and otherwise the action string column.
 */
package app.program.cursor;

import android.database.Cursor;

import app.util.ErrorResponse;

public class ProgramNameReader
{
    public ErrorResponse errorResponse;
    public String name = "UD-Mobile-Name-Error";

    public ProgramNameReader(String countColumn)
    {

    }

    // Picks the first non-null name column, falling back to the action string
    public final void readRowName(Cursor result)
    {
        // All four columns are looked up before any null check, so getColumnIndexOrThrow throws if
        // any one is absent from the cursor.
        String r1 =  result.getString(result.getColumnIndexOrThrow("ROW_NAME"));
        String r2 =  result.getString(result.getColumnIndexOrThrow("ROW_NAME_NULL"));
        String r3 =  result.getString(result.getColumnIndexOrThrow("GLOBAL_ROW_NAME"));
        String r4 =  result.getString(result.getColumnIndexOrThrow("action_string"));

        if (r1 != null)
        {
            name = r1;
        }
        else if (r2 != null)
        {
            name = r2;
        }
        else if (r3 != null)
        {
            name = r3;
        }
        else
        {
            // If action_string is also null, name becomes null and the default text is lost.
            name = r4;
        }
    }
}
