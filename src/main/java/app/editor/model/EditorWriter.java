/*
 * Writes an EditorObject and its ranges through the content provider as upserts. The editor row is
 * updated by a four-column match and inserted when nothing matched. Its _id is then taken from the
 * insert URI, or found by querying again after an update. Ranges are written only once that id is
 * known, each one upserted by editor id and unit in the same way. Each failure to get an id, a
 * null editor and a null range list is reported by appending an error to the listener, cast to
 * SyncDialogueActivity.SyncDialogueCallback.
 */
package app.editor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import c.c.app.isy.events.SyncListener;
import app.editor.range.EditorRange;
import com.mobile.app.data.sync.editor.range.EditorRangeWriter;
import app.profile.Profile;
import app.isy.database.DatabaseContract;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.util.ArrayList;

public class EditorWriter {
    /**
     * Used when an insert URI's last path segment is not a number.
     */
    public static String tag = "c";

    /**
     * The hubId argument goes into range rows, while the editor row uses editorObj.hubId.
     * currentTime is stored as last_update_time on every row written. p is used only in error
     * messages, and sd must implement SyncDialogueCallback or the error casts throw
     * ClassCastException.
     */
    public static void saveEditor(Context context, long hubId, EditorObject editorObj, Profile p, SyncListener sd, long currentTime) {
        if (editorObj != null) {

            ContentValues editorValues = new ContentValues();
            editorValues.put("hub_id", editorObj.hubId);
            editorValues.put("family_enum_id", editorObj.familyEnumId);
            editorValues.put("instance", editorObj.instance);
            editorValues.put("editor_id", editorObj.editorId);
            editorValues.put("last_update_time", currentTime);
            // The same four identity columns are used for the update and for the later _id lookup.
            String selection = "( hub_id =? AND family_enum_id =? AND instance =? AND editor_id =?  )";

            String[] selectionArgs = {String.valueOf(editorObj.hubId), editorObj.familyEnumId, editorObj.instance, editorObj.editorId};
            Long rowId;
            // update the existing row, insert one when none matched
            int count = context.getContentResolver().update(DatabaseContract.EditorColumns.contentUri, editorValues, selection, selectionArgs);
            // An update that touched rows does not return their _id, so only the insert branch can
            // read the id from its result.
            if (count == 0) {
                Uri editoruri = context.getContentResolver().insert(DatabaseContract.EditorColumns.contentUri, editorValues);

                if (editoruri != null) {
                    // For an insert URI ending in /42, the segment "42" parses to rowId 42; a
                    // segment that is not a number leaves rowId null.
                    String lastPathSegment = editoruri.getLastPathSegment();
                    try {
                        rowId = Long.parseLong(lastPathSegment);
                    } catch (NumberFormatException e) {
                        Log.v(tag, "could not get id from uri");
                        rowId = null;
                    }

                } else {
                    rowId = null;
                }
            } else {

                long hubId1 = editorObj.hubId;
                String familyEnumId = editorObj.familyEnumId;
                String instanceId = editorObj.instance;
                String id = editorObj.editorId;
                // A null key leaves rowId null, which leads to the "Row ID is Null" error below.
                if(familyEnumId == null || instanceId == null || id == null) rowId = null;
                else {
                    String[] projection1 = {"_id"};
                    String selection1 = "( hub_id =? AND family_enum_id =? AND instance =? AND editor_id =?  )";
                    String[] selectionArgs1 = {String.valueOf(hubId1), familyEnumId, instanceId, id};

                    Cursor editorCursor = context.getContentResolver().query(DatabaseContract.EditorColumns.contentUri, projection1, selection1, selectionArgs1, null);
                    // If several rows match, the _id of the first one is used.
                    if (editorCursor.moveToFirst()) {
                        rowId = editorCursor.getLong(editorCursor.getColumnIndexOrThrow("_id"));
                    } else {
                        rowId = null;
                    }
                    editorCursor.close();
                }

            }

            // Each range row stores the editor's _id, so no range is written without it.
            if(rowId != null) {

                ArrayList<EditorRange> ranges = editorObj.ranges;
                if (ranges != null) {
                    // save each range of the editor
                    for (EditorRange range :  ranges) {
                        long editorID = rowId;

                        Long rangeRowId;
                        if (range != null) {
                            ContentValues rangeValues = new ContentValues();
                            // Uses the hubId parameter, which can differ from editorObj.hubId.
                            rangeValues.put("hub_id", hubId);
                            rangeValues.put("editor_id", editorID);
                            rangeValues.put("uom", range.uom);
                            rangeValues.put("subset", range.subset);
                            rangeValues.put("min", range.min);
                            rangeValues.put("max", range.max);
                            rangeValues.put("nls", range.nls);
                            rangeValues.put("step", range.step);
                            rangeValues.put("prec", range.prec);
                            rangeValues.put("last_update_time", currentTime);
                            // A range is identified by editor id plus uom, so two ranges with the
                            // same uom in one editor write to the same row, and the later one
                            // wins.
                            String rangeSelection = "( editor_id =? AND uom =?  ) ";
                            String[] rangeSelectionArgs = {String.valueOf(editorID), range.uom};
                            Uri rangeContentUri = DatabaseContract.EditorRangeColumns.contentUri;
                            // Same update-then-insert pattern as the editor row, scoped to this
                            // editor and unit.
                            if (context.getContentResolver().update(rangeContentUri, rangeValues, rangeSelection, rangeSelectionArgs) == 0) {
                                Uri rangeUri = context.getContentResolver().insert(rangeContentUri, rangeValues);
                                if (rangeUri != null) {
                                    String lastPathSegment = rangeUri.getLastPathSegment();
                                    try {
                                        rangeRowId = Long.parseLong(lastPathSegment);
                                    } catch (NumberFormatException e) {
                                        // Logs with EditorRangeWriter's tag, not this class's tag.
                                        Log.v(EditorRangeWriter.tag, "could not get id from uri");
                                        rangeRowId = null;
                                    }
                                } else {
                                    rangeRowId = null;
                                }
                            } else {
                                String uom = range.uom;
                                // A null uom cannot be used for the id lookup, so rangeRowId
                                // becomes null and an error is reported.
                                if (uom != null) {
                                    String[] rangeProjection = {"_id"};
                                    String[] rangeSelectionArgs1 = {String.valueOf(editorID), uom};
                                    Cursor rangeCursor = context.getContentResolver().query(rangeContentUri, rangeProjection, rangeSelection, rangeSelectionArgs1, null);
                                    if (rangeCursor.moveToFirst()) {
                                        rangeRowId = rangeCursor.getLong(rangeCursor.getColumnIndexOrThrow("_id"));
                                    } else {
                                        rangeRowId = null;
                                    }
                                    rangeCursor.close();
                                } else {
                                    rangeRowId = null;
                                }
                            }
                        } else {
                            rangeRowId = null;
                        }
                        // An error is appended for each range without an id, and the loop goes on
                        // with the next range.
                        if(rangeRowId == null) {
                            String messageError = ("Notify Developer!!! Editor Range Row ID is Null. Node Server Instance: " + p.id);
                            ((SyncDialogueActivity.SyncDialogueCallback)sd).appendError(messageError);
                        }
                    }
                }
                else {
                    String messageError = ("Notify Developer!!! Editor Objects are Null. Node Server Instance: " + p.id);
                    ((SyncDialogueActivity.SyncDialogueCallback)sd).appendError(messageError);
                }
            }
            else{
                String messageError = ("Notify Developer!!! Editor Object Row ID is Null. Node Server Instance: " + p.id);
                ((SyncDialogueActivity.SyncDialogueCallback)sd).appendError(messageError);
            }

        }
        else {
            String messageError = ("Notify Developer!!! Editor Object is Null. Node Server Instance: " + p.id);
            ((SyncDialogueActivity.SyncDialogueCallback)sd).appendError(messageError);
        }

    }
}
