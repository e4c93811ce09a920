/*
 * Holds a node definition: its hub, family, instance, id and NLS text, plus lists of controls,
 * send bindings and accepted extras. It can be built from a name alone or from a validated key, or
 * filled in place from one cursor row with loadFromCursor. The cursor path sets the row id and key
 * fields but leaves name and the three lists untouched.
 */
package app.nodedef2;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import common.text.StringUtils;
import app.nodedef.NodeDefSend;
import app.nodedef.controls.NodeDefControls;
import app.util.ErrorResponse;
import node.accepts.NodeDefAccepts;

import java.util.ArrayList;

public class NodeDef {

    public static final String TAG = "b";

    public ErrorResponse result;

    public Long rowId;
    public String nodeDefId;
    public Long hubId;
    public String nls;
    public String family;
    public String instance;

    public String name;
    /**
     * The three lists are created when the object is made, so callers can add to them without a
     * null check, whichever constructor ran.
     */
    public ArrayList<NodeDefControls> controls = new ArrayList<>();
    public ArrayList<NodeDefSend> bindings = new ArrayList<>();
    public ArrayList<NodeDefAccepts> extras = new ArrayList<>();

    public NodeDef (String name) {
        this.name = name;

    }

    /**
     * Each string argument must be non-null and non-empty. The checks run in the order family,
     * instance, id, and the first failure throws NullPointerException.
     */
    public NodeDef(long hub_id, String family_enum_id, String instance, String node_def_id) {
        if (family_enum_id == null || family_enum_id.isEmpty())
            throw new NullPointerException("NodeDef Object requires a family");
        if (instance == null || instance.isEmpty())
            throw new NullPointerException("NodeDef Object requires a instance");
        if (node_def_id == null || node_def_id.isEmpty())
            throw new NullPointerException("NodeDef Object requires a id");

        this.hubId = hub_id;
        this.family = family_enum_id;
        this.instance = instance;
        this.nodeDefId = node_def_id;
    }

    public final void loadFromCursor(Cursor cursor) {

        // The text columns and last_update_time are looked up with getColumnIndexOrThrow, which
        // throws IllegalArgumentException when a column is absent. A cursor without one of them
        // fails partway, after the earlier fields are already set.
        rowId = StringUtils.getLong(cursor,BaseColumns._ID);

        hubId = StringUtils.getLong(cursor,"hub_id");

        family = cursor.getString(cursor.getColumnIndexOrThrow("family_enum_id"));
        instance = cursor.getString(cursor.getColumnIndexOrThrow("instance"));
        nodeDefId = cursor.getString(cursor.getColumnIndexOrThrow("node_def_id"));
        nls = cursor.getString(cursor.getColumnIndexOrThrow("node_def_nls"));

        long lastUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_update_time"));
        Log.v(TAG, "setObjectValues hubId: " + hubId);


    }
}
