package app.nodedef.name;

import android.database.Cursor;

import app.util.ErrorResponse;

/**
 * simple control mapped name resolver
 * resolveName() takes the ROW_NAME, ROW_NAME_NULL and GLOBAL_ROW_NAME columns from the cursor
 * and falls back to the given name
 */
public class NodeNameResolver {

    public String mappedName;
    public ErrorResponse status;

    /**
     * until resolveName runs, mappedName holds this fixed placeholder, not the given name
     */
    public NodeNameResolver(String NodeMappedName){
        mappedName = "Example-Mobile-Name-Error";
    }

    /**
     * unlike MappedNameResolver, this always assigns mappedName, falling back to startualName even
     * when that is null
     */
    public final void resolveName(Cursor c, String startualName) {
        String row_name = c.getString(c.getColumnIndexOrThrow("ROW_NAME"));
        String row_name_null = c.getString(c.getColumnIndexOrThrow("ROW_NAME_NULL"));
        String global_row_name = c.getString(c.getColumnIndexOrThrow("GLOBAL_ROW_NAME"));

        if (row_name != null) {
            mappedName = row_name;
        } else if (row_name_null != null) {
            mappedName = row_name_null;
        } else if (global_row_name != null) {
            mappedName = global_row_name;
        } else {
            mappedName = startualName;
        }
    }


}
