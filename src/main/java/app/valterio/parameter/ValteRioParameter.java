/*
 * Represents one link-def parameter row and loads it from the content provider, either by its own
 * row id or by the owning link def id plus parameter id. Both loaders run the same steps: query,
 * accept exactly one row, fill fields through readCursor, then call loadMappedNames, which depends
 * on the rowId, paramId and editor from that row. Query failures are caught and recorded in the
 * error field rather than thrown. The XML path instead fills the same fields through
 * parseParameter, using the ParameterContext the parser attaches.
 */
package app.valterio.parameter;

import static app.model.DatabaseContract.RAWS_URI;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.editor.model.EditorObject;
import app.isy.database.DatabaseContract.ValteRioParameterColumns;
import c.c.app.isy.nodes.NodeFlagSet;
import app.valterio.db.ValteRioRecord;
import app.valterio.parameter.mapping.MappedName;
import app.util.ErrorResponse;
import app.util.JoinedColumns;

import org.xmlpull.v1.XmlPullParser;

public class ValteRioParameter {
    public Long rowId;
    public String paramId;
    public String editor;
    public String initValue;
    public String initUom;
    //  link def rowId
    public Long valteRioId;
    public MappedName mappedNames;
    public EditorObject subParameters;
    public ErrorResponse error;
    public ParameterContext context;
    public final String defName;

    public ValteRioParameter(String defName) {
        this.defName = defName;
    }

    /**
     * Matches on the parameter's own _id; zero or several rows leave the fields null and set
     * error.
     */
    public static ValteRioParameter loadById(Context context, String defName, ValteRioRecord valteRio, long rowId, NodeFlagSet flags) {
        ValteRioParameter valteRioParameter = new ValteRioParameter(defName);
        Cursor cursor = null;
        try {
            String[] projection = {"*"};
            String selection = "link_def_parameters._id  =? ";
            String[] selectionArgs = {String.valueOf(rowId)};
            cursor = context.getContentResolver().query(ValteRioParameterColumns.contentUri, projection, selection,
                    selectionArgs, null);
            // getCount is checked before moveToFirst so an ambiguous match is reported instead of
            // silently taking the first row.
            if (cursor.getCount() > 1) {
                valteRioParameter.error = ErrorResponse.internalError("Could not get Node Object. Too many rows in cursor");
            } else if (cursor.moveToFirst()) {
                valteRioParameter.readCursor(cursor, false);
            } else {
                // set response
                valteRioParameter.error = ErrorResponse.internalError("Could not get Node Object. Cursor is empty");
            }
        } catch (Exception e) {
            // set response
            valteRioParameter.error = ErrorResponse.internalError("#1 Could not get Node Object: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs whether or not the row was found; any error it records overwrites the one set
        // above.
        valteRioParameter.loadMappedNames(context, valteRio, flags);

        return valteRioParameter;
    }

    /**
     * Same as loadById, but it matches on valteRio.valteRioId and the parameter id, so the link
     * def's row id must already be set.
     */
    public static ValteRioParameter loadByValteRioAndParam(Context context, String defName, ValteRioRecord valteRio, String paramId, NodeFlagSet flags) {
        ValteRioParameter valteRioParameter = new ValteRioParameter(defName);
        Cursor cursor = null;
        try {
            String[] projection = {"*"};
            String selection = "link_def_parameters.link_def_id  =? AND link_def_parameters.p_id  =? ";
            String[] selectionArgs = {String.valueOf(valteRio.valteRioId), paramId};
            cursor = context.getContentResolver().query(ValteRioParameterColumns.contentUri, projection, selection,
                    selectionArgs, null);
            if (cursor.getCount() > 1) {
                valteRioParameter.error = ErrorResponse.internalError("Could not get Link Def Parameter Object. Too many rows in cursor");
            } else if (cursor.moveToFirst()) {
                valteRioParameter.readCursor(cursor, false);
            } else {
                // set response
                valteRioParameter.error = ErrorResponse.internalError("Could not get Link Def Parameter Object. Cursor is empty");
            }
        } catch (Exception e) {
            // set response
            valteRioParameter.error = ErrorResponse.internalError("#1 Could not get Link Def Parameter Object: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        valteRioParameter.loadMappedNames(context, valteRio, flags);

        return valteRioParameter;
    }

    /**
     * Fills mappedNames when the detail flag is visible and subParameters when the view flag is
     * active; both, either or neither may run. Call it only after rowId, paramId and editor are
     * filled.
     */
    public final void loadMappedNames(Context context, ValteRioRecord valteRio, NodeFlagSet flags) {
        // fetch name
        if (flags.detail.visible) {
            MappedName mappedName = new MappedName(defName);
            Cursor cursor = null;
            try {
                // The whole statement is passed as the selection against RAWS_URI, with no
                // projection. PRIORITY_2 comes from the link def's own nls entry with a matching
                // editor, PRIORITY_3 from that entry where editor_id is the text 'NULL', and
                // PRIORITY_4 from the hub's global entry with family_enum_id '-1'. Because these
                // are LEFT JOINs, an unmatched candidate is a null column and the row still
                // exists.
                String selection = "SELECT TABLE_SECOND.name AS PRIORITY_2 , TABLE_THIRD.name AS PRIORITY_3 , TABLE_FORTH.name AS PRIORITY_4 "

                        + " FROM link_def_parameters INNER JOIN link_def ON link_def._id = link_def_parameters.link_def_id"
                        + " LEFT JOIN nls ON nls.hub_id = link_def.hub_id AND nls.family_enum_id = link_def.family_enum_id AND nls.instance = link_def.instance"
                        + " LEFT JOIN nls_command_parameter_names AS TABLE_SECOND ON TABLE_SECOND.nls_id = nls._id AND ( TABLE_SECOND.node_def_nls = 'NULL' AND TABLE_SECOND.editor_id = link_def_parameters.p_editor AND TABLE_SECOND.p_id = link_def_parameters.p_id )"
                        + " LEFT JOIN nls_command_parameter_names AS TABLE_THIRD ON TABLE_THIRD.nls_id = nls._id AND ( TABLE_THIRD.node_def_nls = 'NULL' AND TABLE_THIRD.editor_id = 'NULL' AND TABLE_THIRD.p_id = link_def_parameters.p_id )"
                        + " LEFT JOIN nls AS GLOBAL_NLS ON GLOBAL_NLS.hub_id = link_def.hub_id AND GLOBAL_NLS.family_enum_id = '-1'"
                        + " LEFT JOIN nls_command_parameter_names AS TABLE_FORTH ON TABLE_FORTH.nls_id = GLOBAL_NLS._id AND TABLE_FORTH.p_id = link_def_parameters.p_id "

                        + " WHERE link_def_parameters._id = ? ";

                String[] selectionArgs = {String.valueOf(this.rowId)};
                cursor = context.getContentResolver().query(RAWS_URI, null, selection, selectionArgs, null);
                // Several matching names in one join produce extra rows, which is reported instead
                // of picking one.
                if (cursor.getCount() > 1) {
                    mappedName.error = ErrorResponse.internalError("Too many rows in Mapped names Cursor");
                } else if (cursor.moveToFirst()) {
                    mappedName.readMappedName(cursor, paramId);
                } else {
                    // set error
                    mappedName.error = ErrorResponse.internalError("Mapped Names Relation Cursor is empty: " + paramId);
                }

            } catch (Exception e) {
                // set response
                mappedName.error = ErrorResponse.internalError("#1 Could not get Parameter mapped name: " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Set even on failure; the MappedName carries its own error, which is also copied
            // here.
            mappedNames = mappedName;
            if (mappedName.error != null) {
                error = mappedName.error;
            }

        }

        if (flags.view.active) {
            // Loads the editor named by this parameter, scoped to the record's hub, family and
            // instance; a non-null status becomes this parameter's error.
            subParameters = EditorObject.load(context, defName, valteRio.hubId, valteRio.family, valteRio.instance, editor);
            if (subParameters.status != null) {
                error = subParameters.status;
            }
        }
    }

    /**
     * Reads the row at the cursor's current position, resolving names through JoinedColumns;
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which the
     * loaders catch.
     */
    public final void readCursor(Cursor cursor, boolean join) {
        JoinedColumns columns = new JoinedColumns("link_def_parameters", join);
        rowId = columns.readLong(cursor, "_id");
        paramId = cursor.getString(cursor.getColumnIndexOrThrow(columns.joinedName("p_id")));
        editor = cursor.getString(cursor.getColumnIndexOrThrow(columns.joinedName("p_editor")));
        initValue = cursor.getString(cursor.getColumnIndexOrThrow(columns.joinedName("init_value")));
        initUom = cursor.getString(cursor.getColumnIndexOrThrow(columns.joinedName("init_uom")));
        valteRioId = columns.readLong(cursor, "link_def_id");
        columns.readLong(cursor, "last_update_time");

    }

    /**
     * Writes through context.parameter, not this, so context must be set first; the parser sets it
     * to this same object. Missing attributes come back as null.
     */
    public void parseParameter(XmlPullParser xpp, String tagName) {
        switch (tagName) {
            case "p":
                context.parameter.paramId = xpp.getAttributeValue(null, "id");
                context.parameter.editor = xpp.getAttributeValue(null, "editor");
                break;
            case "init":
                context.parameter.initValue = xpp.getAttributeValue(null, "val");
                context.parameter.initUom = xpp.getAttributeValue(null, "uom");
                break;
            default:
                // Unknown child tags are only logged; the parameter keeps its values.
                Log.v(context.tag, "Could not match startTag: " + tagName);
        }
    }

}
