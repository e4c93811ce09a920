/*
 * Writes each parsed NlsObject into content-provider tables as one NLS header row plus child rows
 * for node definitions, node icons, status names, name-mapped range values, command names and
 * command parameter names. Every write is an upsert: rows matching a key selection are updated,
 * and an insert follows only when none matched. The header's row id becomes nls_id in every child
 * row, so the header must be stored first, and an object whose header id cannot be found is
 * skipped. Progress and error text go to the sync dialogue whose callback arrives as the
 * SyncListener.
 */
package app.nls.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.isy.database.DatabaseContract.NlsColumns;
import app.isy.database.DatabaseContract.NlsCommandNameColumns;
import app.isy.database.DatabaseContract.NlsCommandParameterNameColumns;
import app.isy.database.DatabaseContract.NlsIconColumns;
import app.isy.database.DatabaseContract.NlsNameMappedValueColumns;
import app.isy.database.DatabaseContract.NlsNodeDefinitionColumns;
import app.isy.database.DatabaseContract.NlsStatusNameColumns;
import c.c.app.isy.events.SyncListener;
import app.nls.dao.NlsCommandNameDao;
import app.nls.dao.NlsCommandParameterNameDao;
import app.nls.dao.NlsDao;
import app.nls.dao.NlsIconDao;
import app.nls.dao.NlsNameMappedValueDao;
import app.nls.dao.NlsNodeDefinitionDao;
import app.nls.dao.NlsStatusNameDao;
import app.nls.data.NlsCommandParam;
import app.nls.data.NlsNode;
import app.nls.data.NlsNodeIcon;
import app.nls.data.NlsRange;
import app.nls.data.NlsStatus;
import app.profile.Profile;
import app.sync.progress.SyncAppendErrorRunnable;
import app.sync.progress.SyncProgressRunnable;
import common.text.StringUtils;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.util.ArrayList;

/**
 * Holds a single static routine; the only state carried between its steps is the header row id
 * kept for the current object.
 */
public class NlsSyncer
{
    /**
     * Tags only the header row id log line; the per-table log lines use the DAO classes' TAG
     * values instead.
     */
    public static final String TAG = NlsSyncer.class.getSimpleName();

    /**
     * Handles nlsObjectList in order, with every provider call made on the calling thread through
     * the context's ContentResolver. marker must be a SyncDialogueActivity.SyncDialogueCallback,
     * or the cast inside the loop throws ClassCastException on the first object; an empty list
     * returns without touching marker. hubId keys the child rows, lastUpdateTime is handed to
     * putWithTimestamp for every row written, and profile only supplies its id to error messages.
     */
    public static void syncNls(Context context, long hubId, ArrayList<NlsObject> nlsObjectList, long lastUpdateTime, SyncListener marker,
                               Profile profile)
    {
        // Objects are handled independently: when one object's header id cannot be resolved, its
        // children are skipped but later objects are still processed.
        for( NlsObject o : nlsObjectList )
        {
            // progress and error messages are posted to the sync dialogue's UI thread
            final SyncDialogueActivity.SyncDialogueCallback callback = (SyncDialogueActivity.SyncDialogueCallback) marker;
            // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
            // queues it, so a message can show up after the writes it announces.
            callback.activity.runOnUiThread(new SyncProgressRunnable(callback, StringUtils.newBuilder("Setting National Language Support for :  ")
                                            .append(o.family)
                                            .append(". Instance: ")
                                            .append(o.instance)
                                            .append(". Country: ")
                                            .append(o.countryCode)
                                            .append(". Language: ")
                                            .append(o.languageCode)
                                            .toString()));

            // Stays null until the header id is known; a null here at the check below means none
            // of this object's child rows are written.
            Long   nlsRowId       = null;
            String nlsRowIdString = null;

            // The header takes hub_id from o.hubId, while every child row below takes hub_id from
            // the hubId argument.
            final ContentValues nlsValues = new ContentValues();
            nlsValues.put("hub_id", o.hubId);
            nlsValues.put("family_enum_id", Long.valueOf(o.family.enumId));
            nlsValues.put("instance", o.instance);
            nlsValues.put("language_code", o.languageCode);
            // putWithTimestamp receives the country code together with lastUpdateTime and the key
            // last_update_time, filling the same ContentValues that serve both the update and the
            // insert.
            StringUtils.putWithTimestamp(nlsValues, "country_code", o.countryCode, lastUpdateTime, "last_update_time");

            // The five keys identify one header row. The placeholder order fixes the order of
            // nlsSelectionArgs, so changing one needs the same change to the other. Example: hub
            // 7, family enumId 2, instance 5, "en" and "US" bind as "7", "2", "5", "en", "US".
            final String nlsSelection = "( hub_id =? AND family_enum_id =? AND instance =? AND language_code =? AND country_code =?  )";
            final String[] nlsSelectionArgs = {String.valueOf(o.hubId),
                                                String.valueOf(o.family.enumId),
                                                String.valueOf(o.instance),
                                                o.languageCode,
                                                o.countryCode};

            // Update first: a positive count means the header already exists and was refreshed,
            // and zero means no match, so an insert follows. This keeps repeated syncs of the same
            // key from adding a second header.
            final int nlsRowCount = context.getContentResolver().update(NlsColumns.contentUri, nlsValues, nlsSelection, nlsSelectionArgs);
            if( nlsRowCount == 0 )
            {
                // The insert reuses nlsValues, so the new row carries all five key columns plus
                // the timestamp.
                final Uri nls_uri = context.getContentResolver().insert(NlsColumns.contentUri, nlsValues);

                if( nls_uri != null )
                {
                    // The returned URI ends in the new row id; a last segment of "42" gives
                    // nlsRowId 42. A non-numeric segment is logged, and a null URI skips this
                    // block; either way nlsRowId stays null and the object is skipped.
                    nlsRowIdString = nls_uri.getLastPathSegment();

                    try
                    {
                        nlsRowId = Long.parseLong(nlsRowIdString);
                    }
                    catch( NumberFormatException e )
                    {
                        Log.v(NlsDao.TAG, "could not get id from uri");
                    }
                }
            }
            else
            {
                // An update returns only a count, so the existing header's _id is read back with
                // the same selection; if several rows match, the first row the cursor returns is
                // used.
                final long     hubIdValue   = o.hubId;
                final String   familyEnum   = String.valueOf(o.family.enumId);
                final String   instanceEnum = String.valueOf(o.instance);
                final String   languageEnum = o.languageCode;
                final String   countryEnum  = o.countryCode;
                final String[] fieldKeys    = new String[]{"_id"};
                if( familyEnum != null && languageEnum != null && countryEnum != null )
                {
                    final String[] selectionArgs = {String.valueOf(hubIdValue), familyEnum, instanceEnum, languageEnum, countryEnum};
                    final Cursor   cursor = context.getContentResolver()
                            .query(NlsColumns.contentUri, fieldKeys, nlsSelection, selectionArgs, null);
                    // An empty cursor leaves nlsRowId null, which skips the object just as a
                    // failed insert does.
                    if( cursor.moveToFirst() )
                    {
                        nlsRowId = StringUtils.getLong(cursor, "_id");
                    }

                    // The id has already been copied into nlsRowId, so the cursor can be closed on
                    // both paths.
                    cursor.close();
                }
            }
            Log.v(TAG, "nlsRow_id is: " + nlsRowId);
            // Every child row needs nls_id, so without a header id nothing more is written or
            // reported for this object, not even the null-list errors below.
            if( nlsRowId == null )
            {
                continue;
            }

            // Each of the six sections below repeats the header pattern. A progress message is
            // posted for the first four, each entry is upserted under hub_id, nls_id and that
            // section's keys, and a null list is reported as an error for all but the command
            // parameter list.
            final ArrayList<NlsNode> nls_nd_objects = o.nodeDefinitions;
            callback.activity.runOnUiThread(new SyncProgressRunnable(callback, StringUtils.newBuilder("Setting National Language Support - Node Definition for :  ")
                                        .append(o.family)
                                        .append(". Instance: ")
                                        .append(o.instance)
                                        .append(". Country: ")
                                        .append(o.countryCode)
                                        .append(". Language: ")
                                        .append(o.languageCode)
                                        .toString()));

            // A null list is reported to the dialogue; an empty list writes nothing and reports
            // nothing.
            if( nls_nd_objects != null )
            {
                for( NlsNode nls_nd_object : nls_nd_objects )
                {
                    // Unboxing cannot meet null here, since a null nlsRowId already led to
                    // continue above.
                    final long nlsId = nlsRowId;
                    // Null or unnamed entries are only logged and skipped. id and icon are not
                    // checked, so an entry that has a name but a null id still goes on to the
                    // update.
                    if( nls_nd_object == null || nls_nd_object.name == null || nls_nd_object.name.isEmpty() )
                    {
                        Log.v(NlsNodeDefinitionDao.TAG, "nls_nd_object is null or does not have a NAME");
                    }
                    else
                    {
                        final ContentValues nd_values = new ContentValues();
                        // putHubAndNls is handed hubId with the key hub_id and the header id with
                        // the key nls_id, the two columns every child selection starts with.
                        StringUtils.putHubAndNls(hubId, nd_values, "hub_id", nlsId, "nls_id");
                        nd_values.put("node_def_id", nls_nd_object.id);
                        nd_values.put("name", nls_nd_object.name);
                        StringUtils.putWithTimestamp(nd_values, "icon", nls_nd_object.icon,
                                                     lastUpdateTime, "last_update_time");

                        // A node definition is keyed by hub, header and node_def_id, so a later
                        // entry with the same id in this list updates the row the earlier one
                        // wrote, and the last entry's name and icon remain.
                        final String   nd_selection = "( hub_id =? AND nls_id =? AND node_def_id =?  )";
                        final String[] nd_selectionArgs = {String.valueOf(hubId),
                                                            String.valueOf(nlsId),
                                                            nls_nd_object.id};
                        final int      nd_rowCount = context.getContentResolver()
                                .update(NlsNodeDefinitionColumns.contentUri, nd_values, nd_selection, nd_selectionArgs);
                        // Zero updated rows means this node definition is new under the header, so
                        // the same values are inserted.
                        if( nd_rowCount == 0 )
                        {
                            Uri nd_uri = context.getContentResolver().insert(NlsNodeDefinitionColumns.contentUri, nd_values);

                            if( nd_uri != null )
                            {
                                String nd_rowIdString = nd_uri.getLastPathSegment();
                                try
                                {
                                    Long.parseLong(nd_rowIdString);
                                }
                                catch( NumberFormatException e )
                                {
                                    Log.v(NlsNodeDefinitionDao.TAG, "could not get id from uri");
                                }
                            }
                        }
                        else
                        {
                            final String nd_id_value = nls_nd_object.id;
                            if( nd_id_value != null )
                            {
                                final String[] nd_field_keys = new String[]{"_id"};
                                final String[] nd_queryArgs  = {String.valueOf(hubId), String.valueOf(nlsId), nd_id_value};
                                final Cursor cursor = context.getContentResolver()
                                        .query(NlsNodeDefinitionColumns.contentUri, nd_field_keys, nd_selection,
                                                nd_queryArgs, null);

                                if( cursor.moveToFirst() )
                                {
                                    cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                }
                                cursor.close();
                            }
                        }
                    }
                }
            }
            else
            {
                // profile.id names the node server whose data lacked node definitions; processing
                // goes on to the icons regardless.
                callback.activity.runOnUiThread(new SyncAppendErrorRunnable(callback, StringUtils.newBuilder("Notify Developer!!! NLD ND Objects are Null . Node Server Instance: ")
                                            .append(profile.id)
                                            .toString()));
            }

            final ArrayList<NlsNodeIcon> ndNlsIcons = o.nodeDefNlsIcons;
            // Posted whether or not the icon list is null, before that check runs.
            callback.activity.runOnUiThread(new SyncProgressRunnable(callback, StringUtils.newBuilder("Setting National Language Support - NLS Node Definition NLS ICONs for :  ")
                                        .append(o.family)
                                        .append(". Instance: ")
                                        .append(o.instance)
                                        .append(". Country: ")
                                        .append(o.countryCode)
                                        .append(". Language: ")
                                        .append(o.languageCode)
                                        .toString()));


            if( ndNlsIcons != null )
            {
                for( NlsNodeIcon nls_icon : ndNlsIcons )
                {
                    final long nlsId = nlsRowId;
                    // Only a null entry is skipped here; nodeId and icon are written as given,
                    // with no name check despite the log text.
                    if( nls_icon == null )
                    {
                        Log.v(NlsIconDao.TAG, "nls_nd_object is null or does not have a NAME");
                    }
                    else
                    {
                        final ContentValues nls_icon_values = new ContentValues();
                        StringUtils.putHubAndNls(hubId, nls_icon_values, "hub_id", nlsId, "nls_id");

                        nls_icon_values.put("node_def_nls", nls_icon.nodeId);
                        StringUtils.putWithTimestamp(nls_icon_values, "icon", nls_icon.icon, lastUpdateTime, "last_update_time");

                        // Icons are keyed within the header by node_def_nls, which is filled from
                        // nodeId, so each node gets at most one icon row per language and country.
                        final String   nls_icon_where_clause = "( hub_id =? AND nls_id =? AND node_def_nls =?  )";
                        final String[] nls_icon_selection_args = {String.valueOf(hubId),
                                                                String.valueOf(nlsId),
                                                                nls_icon.nodeId};
                        final int      nls_icon_count = context.getContentResolver()
                                .update(NlsIconColumns.contentUri, nls_icon_values, nls_icon_where_clause, nls_icon_selection_args);
                        if( nls_icon_count == 0 )
                        {
                            Uri nls_icon_uri = context.getContentResolver().insert(NlsIconColumns.contentUri, nls_icon_values);

                            if( nls_icon_uri != null )
                            {
                                final String nls_rowIdString = nls_icon_uri.getLastPathSegment();
                                try
                                {
                                    Long.parseLong(nls_rowIdString);

                                }
                                catch( NumberFormatException e )
                                {
                                    Log.v(NlsIconDao.TAG, "could not get id from uri");
                                }
                            }
                        }
                        else
                        {
                            final String nls_icon_field = nls_icon.nodeId;
                            if( nls_icon_field != null )
                            {
                                final String[] nls_icon_fields = new String[]{"_id"};
                                final String[]
                                               nls_icon_projection_criteria =
                                        {String.valueOf(hubId), String.valueOf(nlsId), nls_icon_field};
                                final Cursor cursor =
                                        context.getContentResolver().query(NlsIconColumns.contentUri, nls_icon_fields, nls_icon_where_clause,
                                                nls_icon_projection_criteria, null);

                                if( cursor.moveToFirst() )
                                {
                                    cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                }
                                cursor.close();

                            }
                        }
                    }
                }
            }
            else
            {
                callback.activity.runOnUiThread(new SyncAppendErrorRunnable(callback, StringUtils.newBuilder("Notify Developer!!! NLS Node Definition NLS ICONs . Node Server Instance: ")
                                            .append(profile.id)
                                            .toString()));
            }


            final ArrayList<NlsStatus> statusNameObjects = o.statusNames;
            callback.activity.runOnUiThread(new SyncProgressRunnable(callback, StringUtils.newBuilder("Setting National Language Support - Status Names for :  ")
                                        .append(o.family)
                                        .append(". Instance: ")
                                        .append(o.instance)
                                        .append(". Country: ")
                                        .append(o.countryCode)
                                        .append(". Language: ")
                                        .append(o.languageCode)
                                        .toString()));

            if( statusNameObjects != null )
            {
                for( NlsStatus status : statusNameObjects )
                {
                    // A missing name is reported with the state and profile.id and then replaced
                    // by the state. This also changes the caller's NlsStatus object, so a later
                    // read of that object sees the state as its name.
                    if( status.name == null || status.name.isEmpty() )
                    {
                        callback.activity.runOnUiThread(new SyncAppendErrorRunnable(callback, StringUtils.newBuilder("Notify Node Server Dev!!! Status name is missing for: ")
                                                    .append(status.state)
                                                    .append(". Node Server Instance: ")
                                                    .append(profile.id)
                                                    .toString()));
                        status.name = status.state;
                    }
                    final long nlsId = nlsRowId;
                    final ContentValues nls_status_value = new ContentValues();
                    StringUtils.putHubAndNls(hubId, nls_status_value, "hub_id", nlsId, "nls_id");

                    // The state goes to status_id and the status's family text to node_def_nls;
                    // with hub and header they form the four-part key shared by the update and the
                    // read-back below.
                    nls_status_value.put("status_id", status.state);
                    nls_status_value.put("node_def_nls", status.family);
                    StringUtils.putWithTimestamp(nls_status_value, "name", status.name, lastUpdateTime,
                                                 "last_update_time");

                    final String   nls_status_statement = "( hub_id =? AND nls_id =? AND status_id =? AND node_def_nls =?  )";
                    // Args follow the placeholder order hub, header, state, family; reordering
                    // either side makes the update match different rows.
                    final String[] nls_status_where_args = {String.valueOf(hubId),
                                                            String.valueOf(nlsId),
                                                            status.state,
                                                            status.family};

                    final int nls_status_count = context.getContentResolver()
                            .update(NlsStatusNameColumns.contentUri, nls_status_value, nls_status_statement, nls_status_where_args);
                    if( nls_status_count == 0 )
                    {
                        Uri nls_status_uri = context.getContentResolver().insert(NlsStatusNameColumns.contentUri, nls_status_value);

                        if( nls_status_uri != null )
                        {
                            final String nls_status_rowIdString = nls_status_uri.getLastPathSegment();
                            try
                            {
                                Long.parseLong(nls_status_rowIdString);

                            }
                            catch( NumberFormatException e )
                            {
                                Log.v(NlsStatusNameDao.TAG, "could not get id from uri");
                            }
                        }
                    }
                    else
                    {
                        final String nls_status_state   = status.state;
                        final String nls_status_family  = status.family;
                        final String nls_status_id_name = "_id";
                        if( nls_status_state != null && nls_status_family != null )
                        {
                            final String[] nls_status_fieldKeys = new String[]{nls_status_id_name};
                            final String[]
                                           nls_obj_projection_criteria =
                                    {String.valueOf(hubId), String.valueOf(nlsId), nls_status_state, nls_status_family};
                            final Cursor nls_status_cursor = context.getContentResolver()
                                    .query(NlsStatusNameColumns.contentUri, nls_status_fieldKeys, nls_status_statement,
                                            nls_obj_projection_criteria, null);

                            if( nls_status_cursor.moveToFirst() )
                            {
                                nls_status_cursor.getLong(nls_status_cursor.getColumnIndexOrThrow(nls_status_id_name));
                            }
                            nls_status_cursor.close();
                        }
                    }
                }
            }
            else
            {
                callback.activity.runOnUiThread(new SyncAppendErrorRunnable(callback, StringUtils.newBuilder("Notify Developer!!! NLD ST Objects are Null . Node Server Instance: ")
                                            .append(profile.id)
                                            .toString()));
            }


            final ArrayList<NlsRange> rangeObjects = o.rangeValues;
            // Posted before the null check, so it appears even when no range values arrived.
            callback.activity.runOnUiThread(new SyncProgressRunnable(callback, StringUtils.newBuilder("Setting National Language Support - Name mapped Values for :  ")
                                        .append(o.family)
                                        .append(". Instance: ")
                                        .append(o.instance)
                                        .append(". Country: ")
                                        .append(o.countryCode)
                                        .append(". Language: ")
                                        .append(o.languageCode)
                                        .toString()));

            if( rangeObjects != null )
            {
                for( NlsRange rangeData : rangeObjects )
                {
                    final long nlsId = nlsRowId;
                    // Null entries are skipped silently here, whereas null node definitions and
                    // icons are logged.
                    if( rangeData != null )
                    {
                        final ContentValues name_mapped_value = new ContentValues();
                        StringUtils.putHubAndNls(hubId, name_mapped_value, "hub_id", nlsId, "nls_id");

                        name_mapped_value.put("range_nls", rangeData.rangeNls);
                        // value is an int and is stored as a number, while the selection binds it
                        // as text through String.valueOf; for example, 3 becomes "3".
                        name_mapped_value.put("value", rangeData.value);
                        StringUtils.putWithTimestamp(name_mapped_value, "name", rangeData.name, lastUpdateTime,
                                                     "last_update_time");

                        // A name-mapped value is identified by its range and numeric value, so
                        // each (range_nls, value) pair under one header holds exactly one name,
                        // and duplicates in the list overwrite it.
                        final String name_mapped_statement =
                                "( hub_id =? AND nls_id =? AND range_nls =? AND value =?  )";
                        final String[] name_mapped_value_args =
                                {String.valueOf(hubId), String.valueOf(nlsId), rangeData.rangeNls, String.valueOf(rangeData.value)};

                        final int
                                name_mapped_count =
                                context.getContentResolver().update(NlsNameMappedValueColumns.contentUri, name_mapped_value, name_mapped_statement,
                                        name_mapped_value_args);
                        if( name_mapped_count == 0 )
                        {
                            Uri name_mapped_uri = context.getContentResolver().insert(NlsNameMappedValueColumns.contentUri, name_mapped_value);

                            if( name_mapped_uri != null )
                            {
                                final String name_mapped_rowIdString = name_mapped_uri.getLastPathSegment();
                                try
                                {
                                    Long.parseLong(name_mapped_rowIdString);

                                }
                                catch( NumberFormatException e )
                                {
                                    Log.v(NlsNameMappedValueDao.TAG, "could not get id from uri");
                                }
                            }
                        }
                        else
                        {
                            final String nls_mapped_range   = rangeData.rangeNls;
                            final int    nls_mapped_value   = rangeData.value;
                            final String nls_mapped_id_name = "_id";
                            if( nls_mapped_range != null )
                            {
                                final String[] nls_mapped_fieldKeys = new String[]{nls_mapped_id_name};
                                final String[]
                                               nls_mapped_projection_criteria =
                                        {String.valueOf(hubId), String.valueOf(nlsId), nls_mapped_range, String.valueOf(nls_mapped_value)};
                                final Cursor nls_obj_cursor = context.getContentResolver()
                                        .query(NlsNameMappedValueColumns.contentUri, nls_mapped_fieldKeys,
                                                name_mapped_statement, nls_mapped_projection_criteria, null);

                                if( nls_obj_cursor.moveToFirst() )
                                {
                                    nls_obj_cursor.getLong(nls_obj_cursor.getColumnIndexOrThrow(nls_mapped_id_name));
                                }
                                nls_obj_cursor.close();

                            }
                        }
                    }
                }
            }
            else
            {
                callback.activity.runOnUiThread(new SyncAppendErrorRunnable(callback, StringUtils.newBuilder("Notify Developer!!! NLD Name Mapped Value Objects are Null . Node Server Instance: ")
                                            .append(profile.id)
                                            .toString()));
            }

            // Commands get no progress message before they are written.
            final ArrayList<app.nls.data.NlsObject> commandObjects = o.commands;

            if( commandObjects != null )
            {
                for( app.nls.data.NlsObject command : commandObjects )
                {
                    if( command.label == null || command.label.isEmpty() )
                    {
                        callback.activity.runOnUiThread(new SyncAppendErrorRunnable(callback, StringUtils.newBuilder("Notify Node Server Dev!!! Status name is missing for: ")
                                                    .append(command.value)
                                                    .append(". Node Server Instance: ")
                                                    .append(profile.id)
                                                    .toString()));
                        // As with status names, a missing label is filled from value, and the
                        // caller's app.nls.data.NlsObject object is changed as well.
                        command.label = command.value;
                    }
                    final long nlsId = nlsRowId;
                    final ContentValues nls_cmd_value = new ContentValues();
                    StringUtils.putHubAndNls(hubId, nls_cmd_value, "hub_id", nlsId, "nls_id");

                    // Command names reuse the status-style columns: value is stored as status_id,
                    // key as node_def_nls, and the label as name.
                    nls_cmd_value.put("status_id", command.value);
                    nls_cmd_value.put("node_def_nls", command.key);
                    StringUtils.putWithTimestamp(nls_cmd_value, "name", command.label, lastUpdateTime,
                                                 "last_update_time");

                    // The four-part key means one command value can hold a separate label for each
                    // key under the same header.
                    final String   nls_cmd_statement = "( hub_id =? AND nls_id =? AND status_id =? AND node_def_nls =?  )";
                    // Args follow the placeholder order hub, header, value, key; changing the
                    // statement needs the same change here.
                    final String[] nls_cmd_args = {String.valueOf(hubId), String.valueOf(nlsId), command.value, command.key};

                    final int
                            nls_cmd_count =
                            context.getContentResolver().update(NlsCommandNameColumns.contentUri, nls_cmd_value, nls_cmd_statement, nls_cmd_args);
                    if( nls_cmd_count == 0 )
                    {
                        final Uri nls_cmd_uri = context.getContentResolver().insert(NlsCommandNameColumns.contentUri, nls_cmd_value);

                        if( nls_cmd_uri != null )
                        {
                            final String nls_cmd_rowIdString = nls_cmd_uri.getLastPathSegment();
                            try
                            {
                                Long.parseLong(nls_cmd_rowIdString);

                            }
                            catch( NumberFormatException e )
                            {
                                Log.v(NlsCommandNameDao.TAG, "could not get id from uri");
                            }
                        }
                    }
                    else
                    {
                        final String nls_cmd_state_leaf  = command.value;
                        final String nls_cmd_state_name  = command.key;
                        final String nls_cmd_field_value = "_id";
                        if( nls_cmd_state_leaf != null && nls_cmd_state_name != null )
                        {
                            final String[] nls_obj_field_keys = new String[]{nls_cmd_field_value};
                            final String[]
                                           nls_obj_projection_criteria =
                                    {String.valueOf(hubId), String.valueOf(nlsId), nls_cmd_state_leaf, nls_cmd_state_name};
                            final Cursor nls_obj_cursor = context.getContentResolver()
                                    .query(NlsCommandNameColumns.contentUri, nls_obj_field_keys, nls_cmd_statement,
                                            nls_obj_projection_criteria, null);

                            if( nls_obj_cursor.moveToFirst() )
                            {
                                nls_obj_cursor.getLong(nls_obj_cursor.getColumnIndexOrThrow(nls_cmd_field_value));
                            }
                            nls_obj_cursor.close();
                        }
                    }
                }
            }
            else
            {
                callback.activity.runOnUiThread(new SyncAppendErrorRunnable(callback, StringUtils.newBuilder("Notify Developer!!! NLD CMD Objects are Null . Node Server Instance: ")
                                            .append(profile.id)
                                            .toString()));
            }


            // A null editors list is passed over without any message, unlike the five sections
            // above.
            final ArrayList<NlsCommandParam> commandParamNameObjects = o.editors;

            if( commandParamNameObjects != null )
            {
                for( NlsCommandParam commandParamName : commandParamNameObjects )
                {
                    final long nlsId = nlsRowId;
                    // Null parameter entries are skipped silently; their type, subtype and pId are
                    // otherwise written as given.
                    if( commandParamName != null )
                    {
                        final ContentValues nls_cmd_param_values = new ContentValues();
                        StringUtils.putHubAndNls(hubId, nls_cmd_param_values, "hub_id", nlsId, "nls_id");

                        // type, subtype and pId become node_def_nls, editor_id and p_id, and the
                        // parameter's display text, held in value, is stored as name.
                        nls_cmd_param_values.put("node_def_nls", commandParamName.type);
                        nls_cmd_param_values.put("editor_id", commandParamName.subtype);
                        nls_cmd_param_values.put("p_id", commandParamName.pId);
                        StringUtils.putWithTimestamp(nls_cmd_param_values, "name", commandParamName.value, lastUpdateTime,
                                                     "last_update_time");

                        // Five keys identify a parameter name, so one type and subtype pair can
                        // hold a separate name for each pId.
                        final String   nls_cmd_p_statement = "( hub_id = ? AND nls_id = ? AND node_def_nls = ? AND editor_id = ? AND p_id = ? ) ";
                        final String[]
                               nls_cmd_p_args =
                                {String.valueOf(hubId), String.valueOf(nlsId), commandParamName.type, commandParamName.subtype, commandParamName.pId};

                        final int
                                nls_cmd_p_count =
                                context.getContentResolver().update(NlsCommandParameterNameColumns.contentUri, nls_cmd_param_values, nls_cmd_p_statement,
                                        nls_cmd_p_args);
                        if( nls_cmd_p_count == 0 )
                        {
                            Uri nls_cmd_p_uri = context.getContentResolver().insert(NlsCommandParameterNameColumns.contentUri, nls_cmd_param_values);
                            if( nls_cmd_p_uri != null )
                            {
                                final String nls_cmd_p_rowIdString = nls_cmd_p_uri.getLastPathSegment();
                                try
                                {
                                    Long.parseLong(nls_cmd_p_rowIdString);

                                }
                                catch( NumberFormatException e )
                                {
                                    Log.v(NlsCommandParameterNameDao.TAG, "could not get id from uri");
                                }
                            }
                        }
                        else
                        {
                            final String nls_cmd_leaf_p  = commandParamName.type;
                            final String nls_cmd_name_p  = commandParamName.subtype;
                            final String nls_cmd_name_pp = commandParamName.pId;

                            final String   nls_cmd_field_value = "_id";
                            final String[] nls_obj_fieldKeys   = new String[]{nls_cmd_field_value};
                            final String[]
                                           nls_cmd_projection_criteria =
                                    {String.valueOf(hubId), String.valueOf(nlsId), nls_cmd_leaf_p, nls_cmd_name_p, nls_cmd_name_pp};
                            final Cursor nls_cmd_obj_cursor = context.getContentResolver()
                                    .query(NlsCommandParameterNameColumns.contentUri, nls_obj_fieldKeys, nls_cmd_p_statement,
                                            nls_cmd_projection_criteria, null);
                            if( nls_cmd_obj_cursor.moveToFirst() )
                            {
                                nls_cmd_obj_cursor.getLong(nls_cmd_obj_cursor.getColumnIndexOrThrow(nls_cmd_field_value));
                            }
                            nls_cmd_obj_cursor.close();

                        }
                    }
                }
            }
        }
    }
}
