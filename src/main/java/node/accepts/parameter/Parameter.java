/*
 * Loads one accepts parameter row from node_def_accepts_parameters and attaches what it needs for
 * display and editing: an editor object, an optional status relation and a resolved display name.
 * fromId queries by _id and hands the row to loadFrom, which ParameterList also calls directly
 * with its own cursor. loadFrom copies the columns, then loads the editor, then the status
 * relation when p_init is set, then the mapped names. Each sub-load that reports an error
 * overwrites error, so the last failure wins.
 */
package node.accepts.parameter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.editor.model.EditorObject;
import app.enums.EnumMappings;
import app.isy.database.DatabaseContract.NodeDefAcceptsParameterColumns;
import c.c.app.isy.nodes.NodeFlagSet;
import app.model.DatabaseContract;
import app.node.model.DeviceNode;
import app.nodedef2.NodeDef;
import app.nodename.MappedNameResolver;
import app.nodestatus.NodeStatusRelation;
import app.ui.material.util.MaterialUtils;
import app.util.ErrorResponse;

/**
 * Parameter, has name, the matching editor and value for this parameter.
 */
public class Parameter
{
    public static final String logTag = Parameter.class.getSimpleName();

    //instance key
    public String key;

    //parameter id.
    public Long   parameterId;

    //accepts id
    public Long   acceptsId;

    //hub id
    public Long   hubId;

    //p_id
    public String pId;

    //p_editor
    public String editor;

    //optional
    public boolean optional;

    //p_init may not be defined
    public String init;

    //mapped name object
    public MappedNameResolver mappedNames;

    //p_nls may not be defined.
    public String nls;

    //last update time
    public Long lastUpdateTime;

    //Editor object, is one to one with paraemeter.
    public EditorObject editorObject;

    //sometimes there is a status relation with the param.
    public NodeStatusRelation statusRelations;

    /**
     * Holds the latest failure from fromId or loadFrom; earlier failures are overwritten. The
     * object is returned either way.
     */
    public ErrorResponse error;

    public Parameter()
    {
    }

    public Parameter(final String instanceKey)
    {
        this.key = instanceKey;
    }

    /**
     * Expects exactly one row for the id. More than one row, no row, or an exception each leave
     * only error set, with no fields copied.
     */
    public static Parameter fromId(final Context context,
                                   final String instanceKey,
                                   final DeviceNode nodeDefObject,
                                   final long id)
    {
        Parameter parameter = new Parameter(instanceKey);

        Log.v(logTag, "Parameter getInstance");
        Cursor cursor= null;
        try
        {
            String[] selectionArgs = new String[]{String.valueOf(id)};
            cursor = context.getContentResolver().query(
                    NodeDefAcceptsParameterColumns.contentUri,
                    new String[]{"*"},
                    "node_def_accepts_parameters._id  =? ",
                    selectionArgs,
                    null);

            if(cursor.getCount() > 1)
            {
                parameter.error = ErrorResponse.internalError("There are too many rows in cursor for Node Def Accepts Parameter, limit 1, please notify developer");
            }
            else if(cursor.moveToFirst())
            {
               //load
                parameter.loadFrom(context,instanceKey,nodeDefObject,cursor);
            }
            else
            {
                parameter.error = ErrorResponse.internalError("Could not get parameter cursor is empty, please notify developer");
            }//else
        }
        catch(Exception cause)
        {
            parameter.error = ErrorResponse.internalError("#1 Could not get Parameter Object: " + cause);
        }finally
        {
            //close cursor.
            if(cursor != null)
            {
                cursor.close();
            } //if
        } //finally

        return parameter;
    }//fromId


    /**
     * Reads the cursor's current row without moving or closing it, so the caller keeps ownership.
     * instanceKey is only passed on to the sub-loads; key comes from the constructor. deviceNode
     * must be non-null, since its hubId, family, familyInstance, rowId and nodeDef are all read.
     */
    public void loadFrom(final Context context,
                          final String instanceKey,
                          DeviceNode deviceNode,
                          Cursor cursor)
    {
        //NOTE: CONSTRUCTOR SETS INSTANCE KEY.

        //_id
        this.parameterId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));

        //pId
        this.pId = cursor.getString(cursor.getColumnIndexOrThrow("p_id"));

        //accepts id
        this.acceptsId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("node_def_accepts_id")));

        //hub id.
        this.hubId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("hub_id")));

        //p_editor.
        this.editor = cursor.getString(cursor.getColumnIndexOrThrow("p_editor"));

        //p_init
        this.init = cursor.getString(cursor.getColumnIndexOrThrow("p_init"));

        //optional
        int optionalValue = cursor.getInt(cursor.getColumnIndexOrThrow("p_optional"));
        // NodeDefSaver stores 1 (optional) or 0; findBooleanValue turns it into the enum that isTrueValue reads.
        if(optionalValue != 0)
        {
            // Skipped for a stored 0, which leaves optional at its default of false.
            this.optional = EnumMappings.isTrueValue(EnumMappings.findBooleanValue(optionalValue));
        } //if

        //p_nls
        this.nls = cursor.getString(cursor.getColumnIndexOrThrow("p_nls"));

        //last update time
        this.lastUpdateTime = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("last_update_time")));

        //Set editor object.
        Log.v(logTag,"Getting Editor object: " + this.editor);

        // The editor is loaded for the device node's hub and family and for the p_editor id. Its
        // status, if set, becomes this parameter's error.
        EditorObject editorObject = EditorObject.load(
                context,
                instanceKey,
                deviceNode.hubId,
                deviceNode.family,
                deviceNode.familyInstance,
                this.editor);
        this.editorObject = editorObject;
        if(editorObject.status!=null)
        {
            this.error  = editorObject.status;
        } //if

        //get optional stuff.
        Log.v(logTag,"Getting NodeStatusRelations object. p_init:  " + this.init);
        // With a null or empty p_init no relation is queried, and statusRelations stays null.
        if(this.init != null && !this.init.isEmpty())
        {
            this.statusRelations = NodeStatusRelation.loadByDeviceAndAction(context,instanceKey,deviceNode.rowId, this.init);
            if (this.statusRelations.result != null)
            {
                this.error = this.statusRelations.result;
            } //if
        } //if

        //get mapped names.
        //Input name
        NodeDef nodeDef = deviceNode.nodeDef;
        MappedNameResolver mappedNameResolver = new MappedNameResolver(instanceKey);

        //Search database
        Cursor mappedCursor = null;
        try {
            // The query has four placeholders in this order: the parameter _id, then the node
            // def's hub_id, family_enum_id and instance. The args built here must match that order
            // and count.
            final String[] args = MaterialUtils.buildNodeDefArgs(nodeDef, this);
            // Each PRIORITY column comes from a LEFT JOIN, so it is null when its tier has no
            // name. Tier 1 matches the node def's NLS with the p_id, tier 2 the parameter's editor
            // with the p_id, tier 3 the p_id alone, and tier 4 the p_id in the hub's global NLS
            // row whose family_enum_id is -1. Choosing among them is left to resolveName.
            final String rawString = "SELECT TABLE_FIRST.name AS PRIORITY_1 , TABLE_SECOND.name AS PRIORITY_2 , TABLE_THIRD.name AS PRIORITY_3 , TABLE_FORTH.name AS PRIORITY_4  FROM node_def_accepts_parameters INNER JOIN node_def_accepts ON node_def_accepts._id = node_def_accepts_parameters.node_def_accepts_id INNER JOIN node_defs ON node_defs._id = node_def_accepts.node_def_id LEFT JOIN nls ON nls.hub_id = node_defs.hub_id AND nls.family_enum_id = node_defs.family_enum_id AND nls.instance = node_defs.instance LEFT JOIN nls_command_parameter_names AS TABLE_FIRST ON TABLE_FIRST.nls_id = nls._id AND ( TABLE_FIRST.node_def_nls = node_defs.node_def_nls AND TABLE_FIRST.editor_id = 'NULL' AND TABLE_FIRST.p_id = node_def_accepts_parameters.p_id ) LEFT JOIN nls_command_parameter_names AS TABLE_SECOND ON TABLE_SECOND.nls_id = nls._id AND ( TABLE_SECOND.node_def_nls = 'NULL' AND TABLE_SECOND.editor_id = node_def_accepts_parameters.p_editor AND TABLE_SECOND.p_id = node_def_accepts_parameters.p_id ) LEFT JOIN nls_command_parameter_names AS TABLE_THIRD ON TABLE_THIRD.nls_id = nls._id AND ( TABLE_THIRD.node_def_nls = 'NULL' AND TABLE_THIRD.editor_id = 'NULL' AND TABLE_THIRD.p_id = node_def_accepts_parameters.p_id ) LEFT JOIN nls AS GLOBAL_NLS ON GLOBAL_NLS.hub_id = node_defs.hub_id AND GLOBAL_NLS.family_enum_id = '-1' LEFT JOIN nls_command_parameter_names AS TABLE_FORTH ON TABLE_FORTH.nls_id = GLOBAL_NLS._id AND TABLE_FORTH.p_id = node_def_accepts_parameters.p_id  WHERE node_def_accepts_parameters._id = ? AND node_defs.hub_id  =? AND node_defs.family_enum_id  =? AND node_defs.instance  =? ";

            mappedCursor = context.getContentResolver().query(
                    DatabaseContract.RAWS_URI,
                    null,
                    rawString,
                    args,
                    null
            );

            // Exactly one row is expected. More than one row or none is recorded as an error on
            // the resolver, and no name is resolved.
            if(mappedCursor.getCount() > 1)
            {
                mappedNameResolver.error = ErrorResponse.internalError("Too many rows in Mapped names Cursor");

            }else if(mappedCursor.moveToFirst())
            {
                //Resolve name relative to its nodeDef, editor, and parameter.
                mappedNameResolver.resolveName(mappedCursor, this.pId);
            }else
            {
                mappedNameResolver.error = ErrorResponse.internalError("Mapped Names Relation Cursor is empty: "+this.pId);
            } //if else
        }
        catch(Exception cause) {
            // Exceptions here are recorded on the resolver instead of stopping loadFrom, so the
            // editor and status relation already loaded are kept.
            mappedNameResolver.error = ErrorResponse.internalError("#1 Could not get Parameter mapped name: " + cause);
        }
        finally{
            if(mappedCursor != null)
            {
                mappedCursor.close();
            } //if
        }//finally

        //Set the mappednames
        this.mappedNames = mappedNameResolver;

        // A mapped name error overwrites any editor or status relation error set earlier.
        if(mappedNameResolver.error != null)
        {
            this.error = mappedNameResolver.error;
        } //if
    }//loadFrom

    /**
     * Default view flags for this parameter: general and view flags set.
     * @return flag set
     */
    public static NodeFlagSet defaultFlags()
    {
        // Returns a new set on each call, so a caller can change it without affecting others.
        NodeFlagSet flagSet = new NodeFlagSet();

        //general
        flagSet.general.flagA = true;

        //visual only.
        flagSet.view.active = true;

        return flagSet;
    }//defaultFlagSet

    //callback for async use.
    public interface ParameterCallback
    {
        /**
         * Receives the finished Parameter, which may carry an error instead of fully loaded
         * fields.
         */
        void accept(Parameter parameter);
    }
}//Parameter
