/*
 * Models one control row of a node definition, read from a joined cursor whose column names carry
 * the node_def_controls prefix. fromCursor copies the control id, editor and hide flag. It can
 * also load an EditorObject for that editor and copy its status into result.
 */
package app.nodedef.controls;

import android.content.Context;
import android.database.Cursor;

import app.editor.model.EditorObject;
import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;
import app.util.JoinedColumns;

public class NodeDefControls {

    public ErrorResponse result;

    public String controlId;
    public boolean hidden;
    public String editor;
    public EditorObject mappedName;

    public NodeDefControls() {

    }

    /**
     * Null and empty ids are both rejected with a NullPointerException, so a control built this
     * way always has a non-empty controlId.
     */
    public NodeDefControls (String id) {
        if (id == null || id.isEmpty())
            throw new NullPointerException("NodeDefControls Object requires a id");
        this.controlId = id;
    }

    /**
     * Reads the cursor's current row through node_def_controls-prefixed column names. node is
     * dereferenced, and mappedName and result are set, only when pFlags.view.active is true;
     * otherwise both stay null. pFlags itself must not be null.
     */
    public static NodeDefControls fromCursor(Context context, Cursor cursor, DeviceNode node, NodeFlagSet pFlags) {
        NodeDefControls nodeDefControl = new NodeDefControls();

        JoinedColumns joined = new
                JoinedColumns("node_def_controls", false);

        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the prefixed
        // column, so the caller's query must select it.
        nodeDefControl.controlId = cursor.getString(cursor.
                getColumnIndexOrThrow(joined.joinedName("control_id")));
        nodeDefControl.editor = cursor.getString(cursor.
                getColumnIndexOrThrow(joined.joinedName("editor")));
        nodeDefControl.hidden = joined.hasTrueColumn(cursor,"hide");
        long id = joined.readLong(cursor,"_id");
        long hubId = joined.readLong(cursor,"hub_id");
        long nodeDefId = joined.readLong(cursor,"node_def_id");
        long last_tupdate = joined.readLong(cursor,"last_update_time");

        if (pFlags.view.active) {
            // The lookup is keyed by the node's hub, family and family instance plus this row's
            // editor, so editor has to be read from the cursor first.
            nodeDefControl.mappedName = EditorObject.load(context,null,node.hubId, node.family, node.familyInstance, nodeDefControl.editor);
            nodeDefControl.result = nodeDefControl.mappedName.status;
        }
        return nodeDefControl;
    }
}
