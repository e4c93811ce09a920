/*
 * Picks a display name from one cursor row by checking four priority columns in order, then the
 * passed name; each choice is logged under tag "a". When nothing qualifies, mappedName keeps its
 * earlier value, which is null on a new object because the constructor sets nothing.
 */
package app.nodename;

import android.database.Cursor;
import android.util.Log;

import app.util.ErrorResponse;

public class MappedNameResolver {
    public static final String tag = "a";
    public String mappedName = null;
    public ErrorResponse error = null;

    public MappedNameResolver(String NodeMappedName) {

    }

    // the first non-null priority column wins, then the given name unless it is "NULL"
    public final void resolveName(Cursor c, String name) {
        String col1_str = c.getString(c.getColumnIndexOrThrow("PRIORITY_1"));
        String col2_str = c.getString(c.getColumnIndexOrThrow("PRIORITY_2"));
        String col3_str = c.getString(c.getColumnIndexOrThrow("PRIORITY_3"));
        String col4_str = c.getString(c.getColumnIndexOrThrow("PRIORITY_4"));
        if (col1_str != null) {
            mappedName = col1_str;
            Log.i(tag, "name 1: " + col1_str);
        } else if (col2_str != null) {
            mappedName = col2_str;
            Log.i(tag, "name 2: " + col2_str);
        } else if (col3_str != null) {
            mappedName = col3_str;
            Log.i(tag, "name 3: " + col3_str);
        } else if (col4_str != null) {
            mappedName = col4_str;
            Log.i(tag, "name 4: " + col4_str);
        } else if (name != null && !name.equals("NULL")) {
            mappedName = name;
            Log.i(tag, "name 5: " + name);
        }
        Log.i(tag, "mapped name is: " + mappedName);
    }
}
