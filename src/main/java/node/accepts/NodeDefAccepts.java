/*
 * Builds one accepted-command record of a device node from the node_def_accepts content provider,
 * together with its display name and its parameter list. Both factories create an empty object and
 * copy the row's _id and cmd_id through readColumns. They then call loadName, which needs that
 * _id, and finally ParameterList.fromAcceptsId for the parameters. Failures are not thrown: each
 * step stores an ErrorResponse in error and the object is still returned, so callers must check
 * error before using name or parameters.
 */
package node.accepts;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.isy.database.DatabaseContract.NodeDefAcceptColumns;
import app.model.DatabaseContract;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;
import node.accepts.parameter.ParameterList;

import java.util.ArrayList;
import java.util.List;

/*
 * node def accepts can contain parameter list
 */
public class NodeDefAccepts
{
    public static final String logTag = NodeDefAccepts.class.getSimpleName();
    /**
     * Row _id of node_def_accepts. It is null until readColumns runs, and both loadName and the
     * parameter query select by it.
     */
    public Long    id;
    public String cmdId;
    /**
     * Passed unchanged to ParameterList as the instance key of every loaded parameter.
     */
    public String nodeKey;

    //Name for display
    public String name;

    //list of parameters that are tied to this accept object.
    public List<Parameter> parameters = new ArrayList<Parameter>();

    //in case of error
    public ErrorResponse error;

    public NodeDefAccepts()
    {
    }

    public NodeDefAccepts(final String cmdId)
    {
        this.cmdId = cmdId;
    }

    /**
     * Reads from a cursor that the caller has already placed on a row and still owns; it is
     * neither moved nor closed here. nodeDef must be non-null because one of its fields is logged
     * before the parameter query; a null ends in the catch below.
     */
    public static NodeDefAccepts fromCursor(Context context, final String nodeKey, final Cursor cursor, DeviceNode nodeDef)
    {
        NodeDefAccepts nodeDefAccepts = new NodeDefAccepts();
        nodeDefAccepts.nodeKey = nodeKey;
        try {
            // readColumns must come first, because loadName queries by this.id and falls back to
            // this.cmdId, and both are set here.
            nodeDefAccepts.readColumns(cursor);
            nodeDefAccepts.loadName(context);

            //load parameters object
            Log.v(logTag,"MappedName getInstance:  NodeDef: "+nodeDef.nodeDef);
            ParameterList parameters = ParameterList.fromAcceptsId(context, nodeKey, nodeDef, nodeDefAccepts.id);
            if(parameters.error != null)
            {
                // A parameter error replaces any name error from loadName. The parameters loaded
                // before the failure are still kept on the next line.
                nodeDefAccepts.error = parameters.error;
            } //if
            nodeDefAccepts.parameters = parameters.parameters;
        }catch(Exception cause)
        {
            // Any exception, such as a missing column reported by getColumnIndexOrThrow, becomes
            // an internal error. Fields set before the throw stay on the object.
            nodeDefAccepts.error = ErrorResponse.internalError("Could not get Node Def Accepts Object: "+cause);
        }
        return nodeDefAccepts;
    }

    /**
     * Same steps as fromCursor, but it opens its own cursor over node_def_accepts filtered by the
     * given _id and closes it in the finally block.
     */
    public static NodeDefAccepts fromAcceptsId(Context context, final String nodeKey, DeviceNode nodeDef, final long nodeDefAcceptsId)
    {
        NodeDefAccepts nodeDefAccepts = new NodeDefAccepts();
        nodeDefAccepts.nodeKey = nodeKey;

        Log.v(logTag,"Accepts getInstance started");
        Cursor cursor = null;
        try {
            final String[] selectionArgs = new String[]{String.valueOf(nodeDefAcceptsId)};
            cursor = context.getContentResolver().query(
                    NodeDefAcceptColumns.contentUri,
                    new String[]{"*"},
                    "node_def_accepts._id  =? ",
                    selectionArgs,
                    null);
            // Only the first row is read. An empty result is recorded as an error rather than
            // thrown.
            if(cursor.moveToFirst())
            {
                Log.v(logTag,"Accepts getInstance cursor.moveToFirst");
                nodeDefAccepts.readColumns(cursor);
                nodeDefAccepts.loadName(context);

                //load parameters object
                ParameterList parameters = ParameterList.fromAcceptsId(context, nodeKey, nodeDef, nodeDefAcceptsId);
                if(parameters.error != null)
                {
                    nodeDefAccepts.error = parameters.error;
                } //if
                nodeDefAccepts.parameters = parameters.parameters;
            }
            else
            {
                nodeDefAccepts.error = ErrorResponse.internalError("Node Def Accepts cursor is empty. NodeDefAcceptsId: " + nodeDefAcceptsId);
            } //if else
        }catch(Exception cause)
        {
            nodeDefAccepts.error = ErrorResponse.internalError("Could not get Node Def Accepts Object: "+cause);
        }finally
        {
            if (cursor != null)
                cursor.close();
        } //finally

        return nodeDefAccepts;
    }//fromAcceptsId


    /**
     * Loads the display name, falling back to the command id.
     * @param context Context object
     */
    public final void loadName(Context context) {
        Log.v(logTag, "GetName");

        Cursor cursor = null;
        // Fallback used when the names query gives nothing usable. When an error is recorded, the
        // name still ends up as the cmdId.
        String name = this.cmdId;
        try {
            final String[] selectionArgs = new String[]{String.valueOf(this.id)};
            cursor = context.getContentResolver().query(
                    DatabaseContract.ACCEPTS_NAMES_URI,
                    null,
                    "node_def_accepts._id  =? ",
                    selectionArgs,
                    null);
            Log.v(logTag, "GetName cursor count: " + cursor.getCount());
            // More than one matching row is treated as an error, and no name from the cursor is
            // used.
            if (cursor.getCount() > 1) {
                this.error = ErrorResponse.internalError("Cursor has too many rows for Node Def Accepts Object Name: " + this.cmdId);
            } else if (cursor.moveToFirst()) {
                String nodeDefName = cursor.getString(cursor.getColumnIndexOrThrow("COLUMN_GLOBAL_COMMAND_NAME"));
                String instanceName = cursor.getString(cursor.getColumnIndexOrThrow("name"));

                // Precedence is the instance name, then the node def's global command name, then
                // cmdId. For example, with a global name On and no instance name the result is On;
                // an instance name Porch Light would win over both.
                name = (nodeDefName != null) ? nodeDefName : name;
                name = (instanceName != null) ? instanceName : name;
            } else {
                this.error = ErrorResponse.internalError("Could not get Node Def Accepts Object Name: " + this.cmdId);
            } //if else
        } //try
        catch (Exception cause) {
            this.error = ErrorResponse.internalError("Could not get Node Def Accepts Object Name: " + cause);
        } finally {
            if (cursor != null)
                cursor.close();
        } //finally

        // error can also hold a failure recorded before this call. The name is assigned in either
        // case.
        if(this.error != null)
        {
            Log.v(logTag,"GetName Error: "+this.error.error);
        }
        this.name = name;
    } //loadName

    /**
     * Read all columns from query.
     * @param cursor cursor has been populated and moved to first position.
     */
    public final void readColumns(Cursor cursor) {
        //_id.
        this.id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));

        //cmd_id
        this.cmdId = cursor.getString(cursor.getColumnIndexOrThrow("cmd_id"));

        //hub_id
        cursor.getLong(cursor.getColumnIndexOrThrow("hub_id"));

        //node_def_id
        cursor.getLong(cursor.getColumnIndexOrThrow("node_def_id"));

        //hide
        cursor.getLong(cursor.getColumnIndexOrThrow("hide"));

        //col_sequence
        cursor.getLong(cursor.getColumnIndexOrThrow("col_sequence"));

        //last_update_time
        cursor.getLong(cursor.getColumnIndexOrThrow("last_update_time"));
    }//readColumns
}//NodeDefAccepts
