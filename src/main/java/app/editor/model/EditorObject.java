/*
 * Holds one editor record and its list of ranges, filled from the content provider. load queries
 * the editors table by hub, family enum id, instance and editor id, and copies the first matching
 * row into the fields with readCursor. It then calls loadRanges with that row's _id, so readCursor
 * must run first. Failures are not thrown to the caller: they are recorded in status, and the
 * object is returned with whatever was filled. findRange then picks one of the loaded ranges by
 * unit value.
 */
package app.editor.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.util.ErrorResponse;
import app.editor.range.EditorRange;
import app.isy.database.DatabaseContract;
import app.model.NodeFamily;

import java.util.ArrayList;

public class EditorObject {
    /**
     * Log tag used for the verbose range-count line in loadRanges.
     */
    public static final String tag = "a";

    /**
     * The editors row _id, set only by readCursor; loadRanges filters range rows by this value,
     * and it stays 0 if no row was read.
     */
    public long rowId;

    public long hubId;
    public String nodeDefId;
    public String editorId;
    public String familyEnumId;
    public String instance;

    /**
     * Null unless a load step failed; a later failure overwrites the earlier message.
     */
    public ErrorResponse status;

    /**
     * loadRanges only appends, so calling it twice on one object leaves duplicate ranges in the
     * list.
     */
    public ArrayList<EditorRange> ranges = new ArrayList<>();

    public EditorObject(String nodeDefId) {
        this.nodeDefId = nodeDefId;
    }

    /**
     * The nodeDefId given here is passed to every EditorRange.fromCursor call. The family is
     * matched by its enumId, not by its name.
     */
    public static EditorObject load(Context c, String nodeDefId, long hubId, NodeFamily family, long instance, String editorId) {
        EditorObject obj = new EditorObject(nodeDefId);
        Cursor cursor = null;
        try {
            String[] projection = {
                    "*",
            };
            String selection = "editors.hub_id  =? AND editors.family_enum_id  =? AND editors.instance  =? AND editors.editor_id  =? ";
            String[] selectionArgs= {String.valueOf(hubId), String.valueOf(family.enumId), String.valueOf(instance), editorId};
            cursor = c.getContentResolver().query(DatabaseContract.EditorColumns.contentUri, projection, selection, selectionArgs, null);

            // Only the first matching row is read; any further matches are ignored.
            if(cursor.moveToFirst()) {
                obj.readCursor(cursor);
                obj.loadRanges(c, obj.rowId);
            }
            else {
                // With no matching row, the fields keep their defaults and ranges stays empty.
                obj.status = ErrorResponse.internalError("Editor Cursor is empty");
            }
        }
        catch(Exception e) {
            // ContentResolver.query may return null, and the moveToFirst call then fails with a
            // NullPointerException that ends up here, as does a missing column in readCursor.
            obj.status = ErrorResponse.internalError("#1 Could not get Editor Object: " + e);
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return obj;
    }

    // falls back to the first range when no range has the given unit
    public EditorRange findRange(String uom) {
        for (EditorRange r : ranges) {
            if (r.uomValue.enumerationValue.equals(uom))
                return r;
        }
        // If the list is empty, get(0) throws IndexOutOfBoundsException rather than returning
        // null.
        return ranges.get(0);
    }

    /**
     * Null and empty strings are both rejected with a NullPointerException; nodeDefId and rowId
     * are left unset by this constructor.
     */
    public EditorObject(long hubId, String familyEnumId, String instance,
                       String editorId) {
        if (familyEnumId == null || familyEnumId.isEmpty()) {
            throw new NullPointerException("NodeDef Object requires a family");
        }
        if (instance == null || instance.isEmpty()) {
            throw new NullPointerException("NodeDef Object requires a instance");
        }
        if (editorId == null || editorId.isEmpty()) {
            throw new NullPointerException("NodeDef Object requires a id");
        }

        this.hubId = hubId;
        this.editorId = editorId;
        this.familyEnumId = familyEnumId;
        this.instance = instance;
    }

    public final void loadRanges(Context c, long id) {

        Cursor cursor = null;
        try {
            String[] projection = {
                    "*",
            };
            String selection = "editor_range.editor_id  =? ";
            String[] selectionArgs = {String.valueOf(id)};
            cursor = c.getContentResolver().query(DatabaseContract.EditorRangeColumns.contentUri, projection, selection, selectionArgs, null);
            // Logs the number of range rows found for this editor row.
            Log.v(tag, "EditorRangeObjects: " + cursor.getCount() + ". editor ID");
            if(cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Each row becomes a range tied to this object and to nodeDefId.
                    EditorRange range = EditorRange.fromCursor(c, nodeDefId, cursor, this);
                    ranges.add(range);
                }
                
            }
            else {
                // An empty result sets status, but ranges already in the list are kept.
                status = ErrorResponse.internalError("Editor Range Cursor is empty");
            }

        }

        catch(Exception e) {
            status = ErrorResponse.internalError("#1 Could not get Editor Range Object: " + e);
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }

    }

    public void readCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent; inside
        // load that exception becomes a status message.
        rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        hubId = cursor.getLong(cursor.getColumnIndexOrThrow("hub_id"));
        editorId = cursor.getString(cursor.getColumnIndexOrThrow("editor_id"));
        familyEnumId = cursor.getString(cursor.getColumnIndexOrThrow("family_enum_id"));
        instance = cursor.getString(cursor.getColumnIndexOrThrow("instance"));
    }

}
