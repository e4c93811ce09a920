/*
 * Loads one link-definition row, and optionally its parameter rows, from the content provider into
 * a mutable record. Both static loaders query for a single row and turn more than one match, or
 * none, into loadError. They copy a single match through readFromCursor, close the cursor and then
 * call loadParameters. loadParameters runs its query only when the flag set's detail flag is on.
 * It reads the parameter rows in order and stops at the first parameter error, then either
 * replaces the parameters list or copies that error into loadError. Failures come back through
 * loadError rather than being thrown, except for throwables that are not Exceptions.
 */
package app.valterio.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.isy.database.DatabaseContract;
import c.c.app.isy.nodes.NodeFlagSet;
import app.valterio.parameter.ValteRioParameter;
import app.valterio.parameter.list.ParameterList;
import app.model.NodeFamily;
import app.util.ErrorResponse;
import app.util.JoinedColumns;

import java.util.ArrayList;
import java.util.List;

public class ValteRioRecord {
    /**
     * Set in place of throwing when the row or a parameter could not be read; it stays null when
     * every step succeeds.
     */
    public ErrorResponse loadError;
    /**
     * Row id in the link_def table, set by readFromCursor; loadParameters uses it to select the
     * child parameter rows.
     */
    public Long valteRioId;
    public Long hubId;
    public NodeFamily family;
    public Long instance;
    public String valteRioKey;
    public String protocol;
    public final String logTag = ValteRioRecord.class.getSimpleName();
    /**
     * Starts false; readFromCursor replaces it from the cmd column.
     */
    public Boolean commandFlag = Boolean.FALSE;
    /**
     * Stays empty unless loadParameters runs with detail enabled and hits no error, in which case
     * it is replaced wholesale.
     */
    public List<ValteRioParameter> parameters = new ArrayList<>();
    /**
     * Passed on to every ParameterList and ValteRioParameter created while loading.
     */
    public final String ownerKey;

    public ValteRioRecord(String ownerKey2) {
        this.ownerKey = ownerKey2;
    }

    /**
     * Finds the row by its natural key of hub id, family id, instance and link_def_id, the same
     * four columns the importer uses to choose between update and insert.
     */
    public static ValteRioRecord loadValteRio(Context context, String ownerKey2, long profileId, NodeFamily family2, long instance2, String valteRioId2, NodeFlagSet detail) {
        ValteRioRecord valteRio = new ValteRioRecord(ownerKey2);
        Cursor cursor = null;
        try {
            String[] projection = {"*"};
            String selection = "( hub_id =? AND family_enum_id =? AND instance =? AND link_def_id =?  )";
            String[] selectionArgs = {String.valueOf(profileId), String.valueOf(family2.id), String.valueOf(instance2), valteRioId2};
            cursor = context.getContentResolver().query(DatabaseContract.ValteRioColumns.contentUri, projection, selection, selectionArgs, null);
            // getCount is checked before moveToFirst, so duplicate matches on the key are reported
            // instead of quietly taking the first row.
            if (cursor.getCount() > 1) {
                valteRio.loadError = ErrorResponse.internalError("Could not get Link Def Object. Too many rows in cursor: " + valteRioId2);
            } else if (cursor.moveToFirst()) {
                valteRio.readFromCursor(cursor, false);
            } else {
                valteRio.loadError = ErrorResponse.internalError("Could not get Link Def Object. Cursor is empty: " + valteRioId2 + "\n Sync may be required");
            }
        } catch (Exception e) {
            // Any Exception becomes loadError and the record is still returned. A null cursor from
            // the provider counts too, since getCount then throws.
            valteRio.loadError = ErrorResponse.internalError("#1 Could not get Link Def Object: " + e);
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the cursor here and propagate; the normal
            // path closes it just below.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        // Runs after the cursor is closed and reads the valteRioId that readFromCursor set.
        valteRio.loadParameters(context, detail);
        return valteRio;
    }

    /**
     * Same as loadValteRio but looks the row up by its row id, which is what an insert returns.
     */
    public static ValteRioRecord loadValteRioById(Context context, String ownerKey2, long valteRioId2, NodeFlagSet detail) {
        ValteRioRecord valteRio = new ValteRioRecord(ownerKey2);
        Cursor cursor = null;
        try {
            String[] projection = {"*"};
            // The id column is qualified with the link_def table name, the same prefix
            // readFromCursor uses for its column names.
            String selection = "link_def._id  =? ";
            String[] selectionArgs = {String.valueOf(valteRioId2)};
            cursor = context.getContentResolver().query(DatabaseContract.ValteRioColumns.contentUri, projection, selection, selectionArgs, null);
            if (cursor.getCount() > 1) {
                valteRio.loadError = ErrorResponse.internalError("Could not get Node Object. Too many rows in cursor");
            } else if (cursor.moveToFirst()) {
                valteRio.readFromCursor(cursor, false);
            } else {
                valteRio.loadError = ErrorResponse.internalError("Could not get Node Object. Cursor is empty");
            }
        } catch (Exception e) {
            valteRio.loadError = ErrorResponse.internalError("#1 Could not get Node Object: " + e);
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        valteRio.loadParameters(context, detail);
        return valteRio;
    }

    // Parameters are only loaded when the flag set asks for them.
    public final void loadParameters(Context context, NodeFlagSet detail) {
        // The detail flag gates the whole query; when it is off, parameters and loadError keep
        // their current values.
        if (detail.detail.enabled) {
            ParameterList paramList = new ParameterList(this.ownerKey);
            Cursor cursor = null;
            try {
                String[] projection = {"*"};
                String selection = "link_def_parameters.link_def_id  =? ";
                String[] selectionArgs = {String.valueOf(this.valteRioId)};
                cursor = context.getContentResolver().query(DatabaseContract.ValteRioParameterColumns.contentUri, projection, selection, selectionArgs, null);
                Log.v(ParameterList.TAG, "number of ValteRioParameters: " + cursor.getCount() + ", ValteRioId: " + this.valteRioId);
                // moveToFirst, then isAfterLast and moveToNext, walk the rows in order. The loop
                // ends after the last row or at the first parameter whose loading set an error.
                if (cursor.moveToFirst()) {
                    while (true) {
                        if (cursor.isAfterLast()) {
                            break;
                        }
                        ValteRioParameter valteRioParam = new ValteRioParameter(this.ownerKey);
                        valteRioParam.readCursor(cursor, false);
                        // Mapped names load per parameter with this record and the same flag set,
                        // so a failure there shows up as valteRioParam.error.
                        valteRioParam.loadMappedNames(context, this, detail);
                        if (valteRioParam.error != null) {
                            // The failing parameter is not added, and any rows after it are not
                            // read.
                            paramList.error = valteRioParam.error;
                            break;
                        }
                        paramList.parameters.add(valteRioParam);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                paramList.error = ErrorResponse.internalError("Could not get Link Def Parameter List Object: " + e);
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            // Exactly one outcome applies: an error leaves the earlier parameters list untouched,
            // while success replaces it with the new list.
            if (paramList.error != null) {
                this.loadError = paramList.error;
            } else {
                this.parameters = paramList.parameters;
            }
        }
    }

    /**
     * Column names go through a JoinedColumns built with the link_def prefix and saveFullName.
     * getColumnIndexOrThrow throws if a string column is missing.
     */
    public final void readFromCursor(Cursor cursor, boolean saveFullName) {
        JoinedColumns j = new JoinedColumns("link_def", saveFullName);
        this.valteRioId = j.readLong(cursor, "_id");
        this.hubId = j.readLong(cursor, "hub_id");
        this.family = NodeFamily.fromId(j.readLong(cursor, "family_enum_id"));
        this.instance = j.readLong(cursor, "instance");
        j.readLong(cursor, "last_update_time");
        this.valteRioKey = cursor.getString(cursor.getColumnIndexOrThrow(j.joinedName("link_def_id")));
        this.protocol = cursor.getString(cursor.getColumnIndexOrThrow(j.joinedName("protocol")));
        // hasTrueColumn turns the stored cmd value into the Boolean that the importer writes back
        // through EnumMappings.
        this.commandFlag = j.hasTrueColumn(cursor, "cmd");
    }
}
