/*
 * Holds one numbered range value with its name. The two-argument constructor requires a non-empty
 * rangeNls, while fromCursor fills every field from the cursor's current row.
 */
package app.nls.data;

import android.database.Cursor;

public class NlsRange {
    public String rangeNls;
    public int value;
    public String name;

    public NlsRange(String rangeNls, int value) {
        if(rangeNls == null || rangeNls.isEmpty()) {
            throw new NullPointerException("NLS Object requires a rangeNls");
        }
        this.rangeNls = rangeNls;
        this.value = value;

    }

    /**
     * The cursor must sit on a row. It reads the columns range_nls, value and name, and
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing.
     */
    public static NlsRange fromCursor(String pRangeNls, Cursor cursor) {
        NlsRange range = new NlsRange(pRangeNls);
        range.rangeNls = cursor.getString(cursor.getColumnIndexOrThrow("range_nls"));
        range.value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        range.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        return range;
    }

    // no check here, the fields are filled in by the caller
    public NlsRange(String rangeNls) {
    }

}
