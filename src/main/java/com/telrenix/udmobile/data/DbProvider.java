/*
 * Serves the app's SQLite tables to other components through the ContentProvider API, choosing
 * every action from the integer code that DatabaseContract.URI_MATCHER returns for the request
 * URI. Codes 100–189 name plain tables in pairs, one code for the whole table and one for a single
 * row whose _id is the URI's last segment; codes 3003–3013 are read-only result sets that query
 * builds from raw SQL and finishes with buildSelection. Inserts and updates first run per-column
 * ValueValidator checks or a table class's defineColumns on the incoming ContentValues, then go
 * through insertIntoTable or updateTable, while deletes go through deleteFromTable. Those three
 * helpers notify the request URI plus related contract URIs, and query registers each returned
 * cursor on its request URI, so observers of either side learn of changes. All database access
 * goes through the dbHelper field, which the framework's onCreate call sets before any other
 * method runs.
 */
package com.telrenix.udmobile.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import app.ui.material.util.MaterialUtils;
import app.model.DatabaseContract;
import app.isy.database.IsyDatabaseHelper;
import app.isy.database.ValueValidator;
import app.provider.query.ConstantHolderB;
import app.provider.query.DeviceQueryBuilder;
import app.provider.query.StatusRelationLookup;
import app.isy.data.tables.DevicesTable;
import app.isy.data.tables.EditorRangeTable;
import app.isy.data.tables.FavoriteAcceptsTable;
import app.isy.data.tables.FavoritesTable;
import app.isy.data.tables.ValteRioParametersTable;
import app.isy.data.tables.ValteRioTable;
import app.isy.data.tables.NodeStatusRelationsTable;
import app.isy.data.tables.SystemTable;
import common.text.StringUtils;

/**
 * ContentProvider subclass which is used to expose and interact with databases to other components. Provides content provider functionality
 * for insertion, updating, deleting, and querying.
 */
public class DbProvider extends ContentProvider {

    /**
     * Log tag built from the simple class name; insertIntoTable uses it when it logs an insert
     * that reports no row id.
     */
    public static final String TAG = DbProvider.class.getSimpleName();
    /**
     * Helper shared by every operation; it is null until onCreate runs, and each method below asks
     * it for a readable or writable database at call time instead of keeping one in a field.
     */
    public IsyDatabaseHelper dbHelper;

    /**
     * Appends optional WHERE and ORDER BY clauses to a raw base query for the join codes in query,
     * gluing them on directly, so the base text must already end with a space. Example: base
     * "SELECT a FROM t ", selection "b = ?" and sortOrder "a DESC" give "SELECT a FROM t WHERE b =
     * ? ORDER BY a DESC ", and rawQuery later binds the ? from selectionArgs.
     */
    public String buildSelection(String aSql, String selection, String sortOrder){
        String finalSql = aSql;

        // Only a null selection skips the WHERE clause; the text goes in verbatim, so it must be
        // valid SQL against the table names and aliases the base query defines, such as
        // NODE_DEF_ACCEPTS or GLOBAL_NLS_TABLE, and its placeholders must line up with
        // selectionArgs.
        if (selection != null){
            finalSql = finalSql + "WHERE " + selection + " ";
        }
        // ORDER BY is appended after WHERE, the order SQL requires; each added clause ends with a
        // space, matching the convention the base queries already follow.
        if ( sortOrder != null ){
            finalSql = finalSql + "ORDER BY " + sortOrder + " ";
        }

        return finalSql;

    }
    /**
     * Deletion code broken out into separate method to avoid repetitiveness / redundancy since the same code needs to execute in the case of a deletion
     * called through the URI directly (indicates a single column id) and through a selection (single id does not matter, except for the creation of the URI
     * on the calling side).
     * @param uri. The complete uri to be queried.
     * @param selectionClause. String with the template representation of the selection without arguments
     * @param selectionArgs. String array with selection argument values
     * @param tableName. Name of the table on which the query executes
     * @return the number of rows deleted
     */
    public final int deleteFromTable(Uri uri, String selectionClause, String[] selectionArgs, String tableName){
        // Opens the writable database through the helper, deletes first and notifies afterwards,
        // so observers that requery on the notification already see the rows gone.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // With a null selectionClause SQLiteDatabase.delete removes every row of tableName and
        // returns that count; the count is what the public delete hands back to its caller.
        int rowsDeleted = sqLiteDatabase.delete(tableName, selectionClause, selectionArgs);

        // notify observers of the uri and of the join uris built on the affected tables
        getContext().getContentResolver().notifyChange(uri, null);

        // The request URI is notified whatever rowsDeleted is, so a delete that matched nothing
        // still wakes its observers; this switch then adds contract URIs tied to the affected
        // table.
        switch( DatabaseContract.URI_MATCHER.match(uri) ){
            // networks
            case 100:
            case 101:
                // Both the whole networks table and a single network row add JOIN_NETWORKS_URI to
                // the notification.
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_NETWORKS_URI, null);
                break;

            // network hub relations
            case 104:
            case 105:
                // Hub-network relation changes notify the same JOIN_NETWORKS_URI as network
                // changes; the hub-network join in query, code 3003, reads from both of these
                // tables.
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_NETWORKS_URI, null);
                break;

            // devices
            case 106:
            case 107:
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_DEVICES_URI, null);

            // scene node relations
            case 108:
            case 109:
                // Scene node relation changes are announced on PATH_DEVICES_URI in addition to the
                // request URI.
                getContext().getContentResolver().notifyChange(DatabaseContract.PATH_DEVICES_URI, null);
                break;

            // node status relations
            case 111:
            case 112:
                // Status relation changes fan out to four contract URIs in turn; an observer
                // registered on any URI dropped from this list would no longer hear about status
                // relation deletes.
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_DEVICES_URI, null);
                getContext().getContentResolver().notifyChange(DatabaseContract.PATH_DEVICES_URI, null);
                getContext().getContentResolver().notifyChange(DatabaseContract.DASHBOARD_URI, null);
                getContext().getContentResolver().notifyChange(DatabaseContract.FAVORITES_URI, null);
                break;

            // favorites
            case 116:
            case 117:
                // Favorite rows notify FAVORITES_URI, the same URI that status relation changes
                // also notify.
                getContext().getContentResolver().notifyChange(DatabaseContract.FAVORITES_URI, null);
                break;

            // Codes without a case here, such as hubs (102/103), features (141/142) or the nls
            // tables, notify only the request URI.
            default:
                break;
        }

        // Zero is a normal result when the selection matched nothing; it is returned as is.
        return rowsDeleted;
    }
    /**
     * Insertion code broken out into separate method to avoid repetitiveness / redundancy.
     * @param uri. The complete uri to be queried.
     * @param contentValues. Content values container class where the key value pairs are the column name and its value respectively
     * @param tableName. Name of the table on which the query executes
     * @return a uri with the newly added row. Null if an error
     */
    public final Uri insertIntoTable(Uri uri, ContentValues contentValues, String tableName){
        // Inserts one row and announces it on the request URI and related contract URIs; insert
        // only calls this with whole-table codes, so uri never carries a row id on entry.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // insertOrThrow raises SQLException when the row violates a constraint; with a null
        // nullColumnHack an empty contentValues cannot be inserted either, so each insert needs at
        // least one column value.
        long id = sqLiteDatabase.insertOrThrow(tableName, null, contentValues);

        if (id == -1) {
            Log.e(TAG, "Failed to insert row for " + uri);
            return null;
        }

        // inform apps if the tables have been modified
        getContext().getContentResolver().notifyChange(uri, null);

        // Same fan-out as in deleteFromTable, but reached only once a row id was obtained, so an
        // insert that throws announces nothing.
        switch( DatabaseContract.URI_MATCHER.match(uri) ){
            // networks
            case 100:
            case 101:
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_NETWORKS_URI, null);
                break;

            // network hub relations
            case 104:
            case 105:
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_NETWORKS_URI, null);
                break;

            // devices
            case 106:
            case 107:
                // Device inserts add JOIN_DEVICES_URI to the notification.
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_DEVICES_URI, null);
                break;

            // scene node relations
            case 108:
            case 109:
                getContext().getContentResolver().notifyChange(DatabaseContract.PATH_DEVICES_URI, null);
                break;

            // node status relations
            case 111:
            case 112:
                // A new status relation is announced on the device join, device path, dashboard
                // and favorites URIs, the same four that updates and deletes of these rows notify.
                getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_DEVICES_URI, null);
                getContext().getContentResolver().notifyChange(DatabaseContract.PATH_DEVICES_URI, null);
                getContext().getContentResolver().notifyChange(DatabaseContract.DASHBOARD_URI, null);
                getContext().getContentResolver().notifyChange(DatabaseContract.FAVORITES_URI, null);
                break;

            // favorites
            case 116:
            case 117:
                getContext().getContentResolver().notifyChange(DatabaseContract.FAVORITES_URI, null);
                break;

            // Hubs, features, portal accounts, uoms and the node definition and nls tables reach
            // this branch and notify only the request URI.
            default:
                break;
        }
        // Appends the new id to the collection URI: inserting through .../devices with a returned
        // id of 42 yields .../devices/42, whose last segment 42 is what the single-row cases
        // recover with ContentUris.parseId.
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Query code broken out into separate method to avoid repetitiveness / redundancy since the same code needs to execute in the case of a query
     * called through the URI directly (indicates a single column id) and through a selection (single id does not matter, except for the creation of the URI
     * on the calling side).
     * @param projection. Array of column names representing which data to be retrieved for this particular cursor
     * @param selectionClause. String with the template representation of the selection without arguments
     * @param selectionArgs. String array with selection argument values
     * @param sortOrder. String presenting what identifies the sort order
     * @param tableName. Name of the table on which the query executes
     * @return a cursor pointing to the rows from the containing table with the supplied projection, selection args, and sort order
     */
    public final Cursor queryTable(String[] projection, String selectionClause, String[] selectionArgs, String sortOrder, String tableName){
        // Read path for every plain-table code in query; groupBy and having are passed as null, so
        // grouped results in this provider come only from the raw-SQL join codes.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // A null projection returns all columns and a null selectionClause returns all rows; the
        // cursor comes back open and is the caller's to close.
        return sqLiteDatabase.query(tableName, projection, selectionClause, selectionArgs, null, null, sortOrder);
    }
    /**
     * Update code broken out into separate method to avoid repetitiveness / redundancy since the same code needs to execute in the case of a update
     * called through the URI directly (indicates a single column id) and through a selection (single id does not matter, except for the creation of the URI
     * on the calling side).
     * @param uri. The complete uri to update
     * @param contentValues. Content values container class where the key value pairs are the column name and its value respectively
     *
     * @param selectionClause. String with the template representation of the selection without arguments
     * @param selectionArgs. String array with selection argument values
     *
     * @param tableName. Name of the table on which the query executes
     * @return the number of rows updated
     */
    public final int updateTable(Uri uri, ContentValues contentValues, String selectionClause, String[] selectionArgs, String tableName){
        // An empty ContentValues returns 0 before the database is opened and sends no
        // notification; SQLiteDatabase.update would otherwise reject empty values with an
        // IllegalArgumentException.
        if ( contentValues.size() == 0 ){
            return 0;
        }

        // The writable database is fetched only after the empty check passes; a null
        // selectionClause updates every row of the table.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int rowsUpdated = sqLiteDatabase.update(tableName, contentValues, selectionClause, selectionArgs);

        // Unlike deleteFromTable, notifications go out only when at least one row changed, so an
        // update that matches nothing stays silent.
        if ( rowsUpdated != 0 ){
            // update any observing update change
            getContext().getContentResolver().notifyChange(uri, null);

            // The URI is matched a second time here, after the write, so the notification case
            // always corresponds to the table that was just updated.
            int match = DatabaseContract.URI_MATCHER.match(uri);
            switch( match ) {
                // networks
                case 100:
                case 101:
                    // Network updates add JOIN_NETWORKS_URI.
                    getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_NETWORKS_URI, null);
                    break;

                // network hub relations
                case 104:
                case 105:
                    // Relation updates share JOIN_NETWORKS_URI with network updates.
                    getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_NETWORKS_URI, null);
                    break;

                // devices
                case 106:
                case 107:
                    getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_DEVICES_URI, null);

                // scene node relations
                case 108:
                case 109:
                    // Scene node relation updates add PATH_DEVICES_URI.
                    getContext().getContentResolver().notifyChange(DatabaseContract.PATH_DEVICES_URI, null);
                    break;

                // node status relations
                case 111:
                case 112:
                    // Status relation updates, which are likely the most frequent writes given
                    // that every value change lands here, notify the four contract URIs in this
                    // fixed order.
                    getContext().getContentResolver().notifyChange(DatabaseContract.JOIN_DEVICES_URI, null);
                    getContext().getContentResolver().notifyChange(DatabaseContract.PATH_DEVICES_URI, null);
                    getContext().getContentResolver().notifyChange(DatabaseContract.DASHBOARD_URI, null);
                    getContext().getContentResolver().notifyChange(DatabaseContract.FAVORITES_URI, null);
                    break;

                // favorites
                case 116:
                case 117:
                    // Favorite updates add FAVORITES_URI.
                    getContext().getContentResolver().notifyChange(DatabaseContract.FAVORITES_URI, null);
                    break;

                // node def accepts
                case 154:
                case 155:
                    // Only updates announce ACCEPTS_WITHOUT_PARAMS_URI; insertIntoTable and
                    // deleteFromTable have no node def accepts case, so inserts and deletes there
                    // notify just the request URI.
                    getContext().getContentResolver().notifyChange(DatabaseContract.ACCEPTS_WITHOUT_PARAMS_URI, null);

                    break;

                // Other tables, hubs included, notify only the request URI after an update.
                default:
                    break;
            }

        }

        // The count covers rows the selection matched; for single-row codes it is 0 or 1 when _id
        // is the table's unique key.
        return rowsUpdated;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper here; every operation asks it for a database when it runs.
        dbHelper = new IsyDatabaseHelper(getContext());
        // Returning true tells the framework the provider loaded; it says nothing about whether
        // the database can be opened.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // Every branch below either assigns cursor or throws, so the notification step after the
        // switch always has a cursor to register.
        int match = DatabaseContract.URI_MATCHER.match(uri);

        switch (match){
            // networks
            case 100:
                // Whole-table codes forward the caller's projection, selection, arguments and
                // order unchanged.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"networks");
                break;
            case 101:
                // Single-row codes take the id from the URI's last segment and discard the
                // caller's selection and selectionArgs: a URI ending in /7 queries networks with
                // "_id = ? " bound to "7". A non-numeric last segment makes ContentUris.parseId
                // throw NumberFormatException.
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"networks");
                break;

            // hubs
            case 102:
                // Hubs follow the same pair pattern; writes to them notify only their own URI
                // because none of the helper switches has a hubs case.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"hubs");
                break;
            case 103:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"hubs");
                break;

            // network hub relations
            case 104:
                // Relation rows come back raw here; code 3003 returns the same table joined with
                // each network's name and ssid.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"hub_network_relations");
                break;
            case 105:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"hub_network_relations");
                break;


            // devices
            case 106:
                // Plain device rows; codes 3004 and 3005 return devices through the joined text
                // that DeviceQueryBuilder produces instead.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"devices");
                break;
            case 107:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"devices");
                break;

            // scene node relations
            case 108:
                // Scene node relations have no join code of their own; writes to them notify
                // PATH_DEVICES_URI.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"scene_node_relations");
                break;
            case 109:
                cursor = queryTable(projection,"_id = ?",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"scene_node_relations");
                break;

            // node status relations
            case 111:
                // Raw status relation rows; code 3007 returns the same rows with device, nls name
                // and command columns added.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"node_status_relations");
                break;
            case 112:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"node_status_relations");
                break;

            // features
            case 141:
                // Features have no join code and no extra notification URI.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"features");
                break;
            case 142:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"features");
                break;

            // favorites
            case 116:
                // Favorites read raw here; insertIntoTable, updateTable and deleteFromTable all
                // notify FAVORITES_URI for these codes.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"favorites");
                break;
            case 117:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"favorites");
                break;

            // portal accounts
            case 118:
                // Portal accounts are read raw; their writes notify only their own URI.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"portal_accounts");
                break;
            case 119:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"portal_accounts");
                break;


            // uom
            case 150:
                // The uom codes read the table uoms_table, whose enumeration_value column code
                // 3009 matches against editor_range.uom.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"uoms_table");
                break;
            case 151:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"uoms_table");
                break;

            // UOM actions
            case 152:
                // uom_actions rows carry a uom_id; none of the join codes in this provider reads
                // this table.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"uom_actions");
                break;
            case 153:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"uom_actions");
                break;

            // node def accepts
            case 154:
                // Plain node_def_accepts rows; codes 3008 and 3013 return them joined with command
                // names, and 3007 and 3012 use them through subqueries or joins.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"node_def_accepts");
                break;
            case 155:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"node_def_accepts");
                break;

            // editor range
            case 156:
                // Plain editor_range rows; code 3009 adds the matching uom suffix.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"editor_range");
                break;
            case 157:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"editor_range");
                break;

            // node_defs
            case 158:
                // node_defs rows supply node_def_nls and the hub, family, instance and node_def_id
                // keys that the join codes match devices and nls rows against.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"node_defs");
                break;
            case 159:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"node_defs");
                break;

            // node_def controls
            case 160:
                // node_def_controls rows are read by code 3007 through node_def_id and control_id.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"node_def_controls");
                break;
            case 161:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"node_def_controls");
                break;

            // node_def_accepts parameters
            case 162:
                // Plain parameter rows; code 3012 joins them with status values and parameter
                // names.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"node_def_accepts_parameters");
                break;
            case 163:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"node_def_accepts_parameters");
                break;

            // editors
            case 164:
                // editors rows appear in code 3009 only as an INNER JOIN filter.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"editors");
                break;
            case 165:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"editors");
                break;

            // nls
            case 166:
                // nls rows identify a hub, family, instance and locale; the joins pick the
                // 'EN'/'US' row for a device and the hub-wide row with family -1 and instance 1.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"nls");
                break;
            case 167:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"nls");
                break;

            // nls_node_defs
            case 168:
                // The table name is the singular nls_node_def, used the same way by update, insert
                // and delete.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"nls_node_def");
                break;
            case 169:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"nls_node_def");
                break;

            // nls_status_names
            case 170:
                // Status names are what code 3007 looks up three ways, by node-def nls, by the
                // text 'NULL' and in the hub-wide nls.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"nls_status_names");
                break;
            case 171:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"nls_status_names");
                break;

            // name mapped values
            case 172:
                // Plain mapped-value rows; code 3010 keeps only those whose nls_id has an nls row.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"nls_name_mapped_values");
                break;
            case 173:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"nls_name_mapped_values");
                break;

                // nls_command_names
            case 174:
                // Command names store the command id in status_id, which codes 3008 and 3013
                // compare with node_def_accepts.cmd_id.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"nls_command_names");
                break;
            case 175:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"nls_command_names");
                break;

            // nls_node_def_nls_icons
            case 176:
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"nls_node_def_nls_icons");
                break;
            case 177:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"nls_node_def_nls_icons");
                break;

            // nls_command_parameter_names
            case 178:
                // Parameter names are what code 3012 looks up three ways by p_id.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"nls_command_parameter_names");
                break;
            case 179:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"nls_command_parameter_names");
                break;

            // favorites accepts command
            case 180:
                // Favorite command rows are read raw; there is no join code for them.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"favorites_accepts_command");
                break;
            case 181:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"favorites_accepts_command");
                break;

            // favorites accepts command parameters
            case 182:
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"favorites_accepts_command_parameters");
                break;
            case 183:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"favorites_accepts_command_parameters");
                break;

                // node def sends
            case 184:
                // node_def_sends rows are read raw; no join code or extra notification involves
                // them.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"node_def_sends");
                break;
            case 185:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"node_def_sends");
                break;

            // link defs
            case 186:
                // The link definition codes use the table link_def; update and insert hand its
                // columns to ValteRioTable.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"link_def");
                break;
            case 187:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"link_def");
                break;

            // link def parameters
            case 188:
                // link_def_parameters rows go through ValteRioParametersTable on writes and are
                // read raw here.
                cursor = queryTable(projection,selection,selectionArgs,sortOrder,"link_def_parameters");
                break;
            case 189:
                cursor = queryTable(projection,"_id = ? ",new String[]{String.valueOf(ContentUris.parseId(uri))},sortOrder,"link_def_parameters");
                break;

            //****** JOIN URIs *******//

            // hub network relations joined with their networks
            case 3003: {
                // Each join case opens the readable database itself because it calls rawQuery
                // instead of queryTable.
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // Selects each relation's _id and network_id with the network's name and ssid; the
                // LEFT JOIN keeps relations whose network row is missing, giving null name and
                // ssid. The caller's selection can use the aliases HUB_NETWORK_RELATIONS and
                // NETWORKS, for example "NETWORKS.ssid = ?".
                String joinNetworksQuery = StringUtils.concat(
                        "SELECT HUB_NETWORK_RELATIONS._id, HUB_NETWORK_RELATIONS.network_id, NETWORKS.name, NETWORKS.ssid",
                        " ",
                        "FROM hub_network_relations AS HUB_NETWORK_RELATIONS LEFT JOIN networks AS NETWORKS ON NETWORKS._id = HUB_NETWORK_RELATIONS.network_id ");

                // use raw query so that the cursor can join columns from different tables and appropriately order them
                cursor = sqLiteDatabase.rawQuery(buildSelection(joinNetworksQuery, selection, sortOrder),selectionArgs);
                break;
            }

            // joined devices query
            case 3004: {
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // The whole device statement comes from DeviceQueryBuilder with the flag false;
                // selection and order are appended to it, so they must name columns or aliases
                // that text defines.
                String joinDevicesQuery = new DeviceQueryBuilder().buildDeviceQuery(Boolean.FALSE);

                // use raw query so that the cursor can join columns from different tables and appropriately order them
                cursor = sqLiteDatabase.rawQuery(buildSelection(joinDevicesQuery, selection, sortOrder),selectionArgs);
                break;
            }

            // joined devices query with the builder flag set
            case 3005: {
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // Same builder with the flag true; everything else, including how selection and
                // sortOrder are appended, matches code 3004.
                String joinDeviceScenesQuery = new DeviceQueryBuilder().buildDeviceQuery(Boolean.TRUE);

                // use raw query so that the cursor can join columns from different tables and appropriately order and alter them
                cursor = sqLiteDatabase.rawQuery(buildSelection(joinDeviceScenesQuery, selection, sortOrder),selectionArgs);
                break;
            }

            // the selection is the complete sql statement
            case 3006: {
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // sortOrder is not applied on this path, so any ORDER BY has to be part of the
                // statement passed as selection.
                String rawQuery = selection;

                // selectionArgs bind, in order, to the ? placeholders inside that statement.
                cursor = sqLiteDatabase.rawQuery(rawQuery,selectionArgs);
                break;
            }

            // node status relations joined with devices, nls names, node def controls and accepts
            case 3007: {
                // Builds one row per node_status_relations row with its device, three candidate
                // status names, and the command whose single parameter's p_init equals the
                // relation's control, when such a command exists.
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                String statusRelationTag = StatusRelationLookup.valueD;

                // The column pieces are concatenated in order; they select the relation's own
                // columns, the device's node_name, hub_id, family and family_instance, and nls._id
                // renamed NLS_ID_LONG.
                StringBuilder columnsBuilder = StringUtils.builderOf("node_status_relations._id, node_status_relations.action_string, node_status_relations.device_id, node_status_relations.value, node_status_relations.uom, node_status_relations.precision, node_status_relations.col_sequence, node_status_relations.formatted, node_status_relations.hide, devices.node_name, devices.hub_id, devices.family, devices.family_instance, nls._id AS ",
                        "NLS_ID_LONG", ", ", "nls_status_names", ".");
                // ROW_NAME is the status name for the node def's node_def_nls in the device's own
                // nls; ROW_NAME_NULL is the name stored with node_def_nls set to the text 'NULL'
                // in that nls; GLOBAL_ROW_NAME comes from the hub-wide nls. Any of the three is
                // null when no name row matches.
                StringUtils.appendFour(columnsBuilder, "name", " AS ", "ROW_NAME", " , ");
                StringUtils.appendFour(columnsBuilder, "NLS_STATUS_NAMES_NULL", ".", "name", " AS ");
                StringUtils.appendFour(columnsBuilder, "ROW_NAME_NULL", " , ", "NLS_STATUS_GLOBAL", ".");
                StringUtils.appendFour(columnsBuilder, "name", " AS ", "GLOBAL_ROW_NAME", ", ");
                // The last columns come from the NODE_DEF_ACCEPTS subquery: the command and
                // parameter ids under their *_ID_LONG aliases, cmd_id, and the parameter's
                // p_editor.
                StringUtils.appendFour(columnsBuilder, "NODE_DEF_ACCEPTS", ".", "NODE_DEF_ACCEPTS_ID_LONG", " AS ");
                StringUtils.appendFour(columnsBuilder, "NODE_DEF_ACCEPTS_ID_LONG", ", ", "NODE_DEF_ACCEPTS", ".");
                StringUtils.appendFour(columnsBuilder, "cmd_id", ", ", "NODE_DEF_ACCEPTS", ".");
                StringUtils.appendFour(columnsBuilder, "NODE_DEF_ACCEPTS_PARAM_ID_LONG", " AS ", "NODE_DEF_ACCEPTS_PARAM_ID_LONG", ",");
                // statusColumns ends with a space after p_editor, which separates it from the FROM
                // text in the final concatenation.
                String statusColumns = StringUtils.appendFourToString(columnsBuilder, "NODE_DEF_ACCEPTS", ".", "p_editor", " ");

                // Every join from here on is a LEFT JOIN, so each node_status_relations row
                // appears at least once even when its device, nls or node def is missing; the nls
                // join keeps only the row for the device's hub, family and instance with language
                // 'EN' and country 'US'.
                StringBuilder fromBuilder = StringUtils.builderOf("FROM node_status_relations LEFT JOIN devices ON devices._id = node_status_relations.device_id LEFT JOIN nls ON nls.hub_id = devices.hub_id AND nls.family_enum_id = devices.family AND nls.instance = devices.family_instance AND nls.language_code = '",
                        "EN", "'  AND ", "nls", ".");
                StringUtils.appendFour(fromBuilder, "country_code", " = '", "US", "'  LEFT JOIN ");
                // NLS_GLOBAL is a second copy of nls limited to family_enum_id '-1' and instance
                // '1' on the same hub and locale; it supplies GLOBAL_ROW_NAME.
                StringUtils.appendFour(fromBuilder, "nls", " AS ", "NLS_GLOBAL", " ON ");
                StringUtils.appendFour(fromBuilder, "NLS_GLOBAL", ".", "hub_id", " = ");
                StringUtils.appendFour(fromBuilder, "devices", ".", "hub_id", " AND ");
                StringUtils.appendFour(fromBuilder, "NLS_GLOBAL", ".", "family_enum_id", " = '-1' AND ");
                StringUtils.appendFour(fromBuilder, "NLS_GLOBAL", ".", "instance", " = '1' AND ");
                StringUtils.appendFour(fromBuilder, "NLS_GLOBAL", ".", "language_code", " = '");
                StringUtils.appendFour(fromBuilder, "EN", "'  AND ", "NLS_GLOBAL", ".");
                StringUtils.appendFour(fromBuilder, "country_code", " = '", "US", "'  LEFT JOIN ");
                // node_defs is matched on the device's hub plus family, instance and node_def_id,
                // the four values that together pick the device's definition.
                StringUtils.appendFour(fromBuilder, "node_defs", " ON ", "node_defs", ".");
                StringUtils.appendFour(fromBuilder, "hub_id", " = ", "devices", ".");
                StringUtils.appendFour(fromBuilder, "hub_id", " AND ( ", "node_defs", ".");
                StringUtils.appendFour(fromBuilder, "family_enum_id", " = ", "devices", ".");
                StringUtils.appendFour(fromBuilder, "family", " AND ", "node_defs", ".");
                StringUtils.appendFour(fromBuilder, "instance", " = ", "devices", ".");
                StringUtils.appendFour(fromBuilder, "family_instance", " AND ", "node_defs", ".");
                StringUtils.appendFour(fromBuilder, "node_def_id", " = ", "devices", ".");
                // nls_status_names matches on the relation's action_string as status_id, on the
                // node def's node_def_nls, and on the device's nls row.
                StringUtils.appendFour(fromBuilder, "node_def_id", " ) LEFT JOIN ", "nls_status_names", " ON ");
                StringUtils.appendFour(fromBuilder, "nls_status_names", ".", "status_id", " = ");
                StringUtils.appendFour(fromBuilder, "node_status_relations", ".", "action_string", " AND ");
                StringUtils.appendFour(fromBuilder, "nls_status_names", ".", "node_def_nls", " = ");
                StringUtils.appendFour(fromBuilder, "node_defs", ".", "node_def_nls", " AND ");
                StringUtils.appendFour(fromBuilder, "nls_status_names", ".", "nls_id", " = ");
                StringUtils.appendFour(fromBuilder, "nls", ".", "_id", " LEFT JOIN ");
                // The NLS_STATUS_NAMES_NULL copy compares node_def_nls with the string literal
                // 'NULL', a stored text value rather than SQL NULL; a row holding a real NULL
                // there does not match.
                StringUtils.appendFour(fromBuilder, "nls_status_names", " AS ", "NLS_STATUS_NAMES_NULL", " ON ");
                StringUtils.appendFour(fromBuilder, "NLS_STATUS_NAMES_NULL", ".", "status_id", " = ");
                StringUtils.appendFour(fromBuilder, "node_status_relations", ".", "action_string", " AND ");
                StringUtils.appendFour(fromBuilder, "NLS_STATUS_NAMES_NULL", ".", "node_def_nls", " = 'NULL' AND ");
                StringUtils.appendFour(fromBuilder, "NLS_STATUS_NAMES_NULL", ".", "nls_id", " = ");
                StringUtils.appendFour(fromBuilder, "nls", ".", "_id", " LEFT JOIN ");
                // NLS_STATUS_GLOBAL accepts either a node-def-specific or a 'NULL' entry inside
                // the hub-wide nls; when both exist for one status, the relation appears once per
                // matching entry.
                StringUtils.appendFour(fromBuilder, "nls_status_names", " AS ", "NLS_STATUS_GLOBAL", " ON ");
                StringUtils.appendFour(fromBuilder, "NLS_STATUS_GLOBAL", ".", "status_id", " = ");
                StringUtils.appendFour(fromBuilder, "node_status_relations", ".", "action_string", " AND ( ");
                StringUtils.appendFour(fromBuilder, "NLS_STATUS_GLOBAL", ".", "node_def_nls", " = ");
                StringUtils.appendFour(fromBuilder, "node_defs", ".", "node_def_nls", " OR ");
                StringUtils.appendFour(fromBuilder, "NLS_STATUS_GLOBAL", ".", "node_def_nls", " = 'NULL' ) AND ");
                StringUtils.appendFour(fromBuilder, "NLS_STATUS_GLOBAL", ".", "nls_id", " = ");
                StringUtils.appendFour(fromBuilder, "NLS_GLOBAL", ".", "_id", " LEFT JOIN ");
                // node_def_controls is joined on the node def's numeric _id and a control_id equal
                // to action_string; that control_id is compared later with the command parameter's
                // p_init.
                StringUtils.appendFour(fromBuilder, "node_def_controls", " ON ", "node_def_controls", ".");
                StringUtils.appendFour(fromBuilder, "node_def_id", " = ", "node_defs", ".");
                StringUtils.appendFour(fromBuilder, "_id", " AND ", "node_def_controls", ".");
                StringUtils.appendFour(fromBuilder, "control_id", " = ", "node_status_relations", ".");
                fromBuilder.append("action_string");
                // The parenthesis opened here is closed by " )  AS NODE_DEF_ACCEPTS" below, after
                // the subquery built from acceptsColumnsBuilder and acceptsFromBuilder has been
                // spliced in.
                fromBuilder.append(" LEFT JOIN  ( ");

                // node def accepts sub query
                StringBuilder acceptsColumnsBuilder = new StringBuilder();
                // Subquery columns: parameter id, p_init and p_editor from the innermost grouped
                // table, plus the node def's node_def_id, the relation's action_string, the device
                // _id, and the command id and cmd_id; the outer ON clause matches on several of
                // these.
                acceptsColumnsBuilder.append("NODE_DEF_ACCEPTS_PARAMS");
                acceptsColumnsBuilder.append(".");
                StringUtils.appendFour(acceptsColumnsBuilder, "NODE_DEF_ACCEPTS_PARAM_ID_LONG", " AS ", "NODE_DEF_ACCEPTS_PARAM_ID_LONG", ", ");
                StringUtils.appendFour(acceptsColumnsBuilder, "NODE_DEF_ACCEPTS_PARAMS", ".", "p_init", ", ");
                StringUtils.appendFour(acceptsColumnsBuilder, "NODE_DEF_ACCEPTS_PARAMS", ".", "p_editor", ", ");
                StringUtils.appendFour(acceptsColumnsBuilder, "node_defs", ".", "node_def_id", ", ");
                StringUtils.appendFour(acceptsColumnsBuilder, "node_status_relations", ".", "action_string", ", ");
                StringUtils.appendFour(acceptsColumnsBuilder, "devices", ".", "_id", ", ");
                StringUtils.appendFour(acceptsColumnsBuilder, "NODE_DEF_ACCEPTS_PARAMS", ".", "_id", " AS ");
                StringUtils.appendFour(acceptsColumnsBuilder, "NODE_DEF_ACCEPTS_ID_LONG", ", ", "NODE_DEF_ACCEPTS_PARAMS", ".");
                // acceptsColumns ends with cmd_id and a space so the FROM text can follow
                // directly.
                String acceptsColumns = StringUtils.appendTwoToString(acceptsColumnsBuilder, "cmd_id", " ");

                // The subquery repeats the relation, device and node def chain so it can expose
                // the per-device _id and action_string that the outer ON clause compares.
                StringBuilder acceptsFromBuilder = StringUtils.newBuilder("FROM node_status_relations LEFT JOIN devices ON devices._id = node_status_relations.device_id LEFT JOIN node_defs ON node_defs.hub_id = devices.hub_id AND ( node_defs.family_enum_id = devices.family AND node_defs.instance = devices.family_instance AND node_defs.node_def_id = devices.node_def_id ) LEFT JOIN  ( ");

                // node def accepts parameters sub query
                StringBuilder paramsColumnsBuilder = StringUtils.builderOf("node_def_accepts_parameters.p_init, node_def_accepts_parameters._id AS ",
                        "NODE_DEF_ACCEPTS_PARAM_ID_LONG", ", ", "node_def_accepts_parameters", ".");
                // Innermost query: commands left-joined with their parameters, one row per
                // command-parameter pair, exposing the parameter id, p_init, p_editor, the command
                // _id, node_def_id and cmd_id.
                StringUtils.appendFour(paramsColumnsBuilder, "p_editor", ", ", "node_def_accepts_parameters", ".");
                StringUtils.appendFour(paramsColumnsBuilder, "node_def_accepts_id", ", ", "node_def_accepts", ".");
                StringUtils.appendFour(paramsColumnsBuilder, "_id", ", ", "node_def_accepts", ".");
                StringUtils.appendFour(paramsColumnsBuilder, "node_def_id", ", ", "node_def_accepts", ".");
                // GROUP BY command with HAVING COUNT = 1 keeps commands whose join produced
                // exactly one row: a command with one parameter passes, a command with none also
                // passes as one row with null parameter columns, and a command with two parameters
                // yields two rows and is dropped.
                acceptsFromBuilder.append("SELECT "
                        + StringUtils.appendTwoToString(paramsColumnsBuilder, "cmd_id", " ")
                        + " FROM node_def_accepts LEFT JOIN node_def_accepts_parameters ON node_def_accepts_parameters.node_def_accepts_id = node_def_accepts._id GROUP BY node_def_accepts._id HAVING COUNT(node_def_accepts._id) = 1");
                // This innermost result is aliased NODE_DEF_ACCEPTS_PARAMS and matched to the node
                // def by node_def_id = node_defs._id, the numeric key, while the outer join below
                // compares the text node_def_id values.
                StringUtils.appendFour(acceptsFromBuilder, " )  AS ", "NODE_DEF_ACCEPTS_PARAMS", " ON ", "NODE_DEF_ACCEPTS_PARAMS");
                StringUtils.appendFour(acceptsFromBuilder, ".", "node_def_id", " = ", "node_defs");

                // The subquery's columns and FROM chain are joined into one SELECT and placed
                // inside the outer FROM between the parentheses opened above.
                fromBuilder.append("SELECT " + acceptsColumns + " "
                        + StringUtils.appendThreeToString(acceptsFromBuilder, ".", "_id", " "));
                // The outer match needs p_init equal to the control id, matching node_def_id text,
                // matching action_string and the subquery's device _id equal to this row's device;
                // otherwise the NODE_DEF_ACCEPTS columns stay null.
                StringUtils.appendFour(fromBuilder, " )  AS ", "NODE_DEF_ACCEPTS", " ON ", "NODE_DEF_ACCEPTS");
                StringUtils.appendFour(fromBuilder, ".", "p_init", " = ", "node_def_controls");
                StringUtils.appendFour(fromBuilder, ".", "control_id", " AND ", "NODE_DEF_ACCEPTS");
                StringUtils.appendFour(fromBuilder, ".", "node_def_id", " = ", "node_defs");
                StringUtils.appendFour(fromBuilder, ".", "node_def_id", " AND ", "NODE_DEF_ACCEPTS");
                StringUtils.appendFour(fromBuilder, ".", "action_string", " = ", "node_status_relations");
                StringUtils.appendFour(fromBuilder, ".", "action_string", " AND ", "NODE_DEF_ACCEPTS");
                StringUtils.appendFour(fromBuilder, ".", "_id", " = ", "devices");

                // The final text is SELECT, the column list, and the FROM chain ending in
                // devices._id plus a space, ready for buildSelection to append WHERE and ORDER BY.
                String joinStatusRelationsQuery = "SELECT " + statusColumns + " "
                        + StringUtils.appendThreeToString(fromBuilder, ".", "_id", " ");

                // use raw query so that the cursor can join columns from different tables and appropriately order and alter them
                cursor = sqLiteDatabase.rawQuery(buildSelection(joinStatusRelationsQuery, selection, sortOrder),selectionArgs);
                break;
            }

            // node def accepts commands of the devices with their nls command names
            case 3008: {
                // Lists the commands each device's node def accepts, one row per device and
                // command, with a parameter summary and two localized names.
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // Unlike the 3007 column list, this one starts with SELECT itself, and it exposes
                // devices._id as COLUMN_DEVICE_ID so a selection can target one device.
                StringBuilder columnsBuilder = StringUtils.builderOf("SELECT devices._id AS ",
                        "COLUMN_DEVICE_ID", ", ", "node_def_accepts", ".");
                StringUtils.appendFour(columnsBuilder, "_id", ", ", "node_def_accepts", ".");
                StringUtils.appendFour(columnsBuilder, "cmd_id", ", ", "node_def_accepts", ".");
                StringUtils.appendFour(columnsBuilder, "hide", ", ", "node_def_accepts", ".");
                // p_init, p_editor and p_optional come from the grouped parameter subquery, and
                // COUNT is that command's parameter total.
                StringUtils.appendFour(columnsBuilder, "col_sequence", ", NODE_DEF_ACCEPTS_PARAMS.", "p_init",
                        ", NODE_DEF_ACCEPTS_PARAMS.");
                StringUtils.appendFour(columnsBuilder, "p_editor", ", NODE_DEF_ACCEPTS_PARAMS.", "p_optional",
                        ", NODE_DEF_ACCEPTS_PARAMS.COUNT, GLOBAL_NLS_COMMAND_NAMES_TABLE.");
                // ROW_GLOBAL_COMMAND_NAME is the name from the hub-wide nls, while the unaliased
                // nls_command_names.name is the name from the device's own nls.
                StringUtils.appendFour(columnsBuilder, "name", " AS ROW_GLOBAL_COMMAND_NAME, ", "nls_command_names", ".");
                StringUtils.appendFour(columnsBuilder, "name", ", ", "nls", ".");
                StringUtils.appendFour(columnsBuilder, "_id", " AS ", "COLUMN_NLS_ID", ", ");
                // COLUMN_NLS_ID exposes the device nls row's _id, and node_defs.node_def_nls
                // closes the column list before the FROM text.
                String commandColumns = StringUtils.appendFourToString(columnsBuilder, "node_defs", ".", "node_def_nls", " ");

                // INNER JOIN devices multiplies commands by matching devices: a node def with 4
                // commands shared by 3 devices gives 12 rows. The parameter subquery groups by
                // node_def_accepts_id, so COUNT is the total and the other parameter columns come
                // from one grouped row that SQLite does not fix; commands without parameters get
                // null in all of them, COUNT included.
                StringBuilder fromBuilder = StringUtils.builderOf("FROM node_def_accepts INNER JOIN node_defs ON node_defs._id = node_def_accepts.node_def_id INNER JOIN devices ON devices.hub_id = node_defs.hub_id AND devices.family = node_defs.family_enum_id AND devices.family_instance = node_defs.instance AND devices.node_def_id = node_defs.node_def_id LEFT JOIN ( SELECT node_def_accepts_parameters.p_init, node_def_accepts_parameters.node_def_accepts_id, node_def_accepts_parameters.p_optional, node_def_accepts_parameters.p_editor, COUNT(node_def_accepts_parameters.node_def_accepts_id) AS COUNT FROM node_def_accepts_parameters GROUP BY node_def_accepts_id ) AS NODE_DEF_ACCEPTS_PARAMS ON NODE_DEF_ACCEPTS_PARAMS.node_def_accepts_id  = node_def_accepts._id LEFT JOIN nls ON nls.hub_id = devices.hub_id AND  ( nls.family_enum_id = devices.family AND nls.instance = devices.family_instance AND nls.language_code = \"",
                        "EN", "\" AND ", "nls", ".");
                // The device's nls row is limited to the 'EN' and 'US' codes, written here in
                // double quotes.
                StringUtils.appendFour(fromBuilder, "country_code", " = \"", "US", "\"  ) LEFT JOIN ");
                // Command names match on the nls row and cmd_id, taking an entry whose
                // node_def_nls is the text "NULL" or one equal to the node def's node_def_nls;
                // when both exist the command appears once per match.
                StringUtils.appendFour(fromBuilder, "nls_command_names", " ON ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "nls_id", " = ", "nls", ".");
                StringUtils.appendFour(fromBuilder, "_id", " AND  (  ( ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "node_def_nls", " = \"NULL\"  ) OR  ( ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "node_def_nls", " = ", "node_defs", ".");
                // GLOBAL_NLS_TABLE is the hub-wide nls, family_enum_id -1 and instance 1, with the
                // same locale codes.
                StringUtils.appendFour(fromBuilder, "node_def_nls", "  )  ) LEFT JOIN ", "nls",
                        " AS GLOBAL_NLS_TABLE ON GLOBAL_NLS_TABLE.");
                StringUtils.appendFour(fromBuilder, "hub_id", " = ", "devices", ".");
                StringUtils.appendFour(fromBuilder, "hub_id", " AND  ( GLOBAL_NLS_TABLE.", "family_enum_id",
                        " = -1 AND GLOBAL_NLS_TABLE.");
                StringUtils.appendFour(fromBuilder, "instance", " = 1 AND GLOBAL_NLS_TABLE.", "language_code", " = \"");
                StringUtils.appendFour(fromBuilder, "EN", "\" AND GLOBAL_NLS_TABLE.", "country_code", " = \"");
                // GLOBAL_NLS_COMMAND_NAMES_TABLE repeats the command-name match against that
                // hub-wide nls.
                StringUtils.appendFour(fromBuilder, "US", "\"  ) LEFT JOIN ", "nls_command_names",
                        " AS GLOBAL_NLS_COMMAND_NAMES_TABLE ON GLOBAL_NLS_COMMAND_NAMES_TABLE.");
                StringUtils.appendFour(fromBuilder, "nls_id", " = GLOBAL_NLS_TABLE.", "_id",
                        " AND  (  ( GLOBAL_NLS_COMMAND_NAMES_TABLE.");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND GLOBAL_NLS_COMMAND_NAMES_TABLE.", "node_def_nls",
                        " = \"NULL\"  ) OR  ( GLOBAL_NLS_COMMAND_NAMES_TABLE.");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND GLOBAL_NLS_COMMAND_NAMES_TABLE.", "node_def_nls", " = ");

                // Joins the column list and the FROM text with a space; the FROM text ends with "
                // )  ) " so the WHERE added by buildSelection lands after a space.
                String joinCommandsQuery = StringUtils.concat(commandColumns, " ",
                        StringUtils.appendFourToString(fromBuilder, "node_defs", ".", "node_def_nls", "  )  ) "));

                // use raw query so that the cursor can join columns from different tables and appropriately order and alter them
                cursor = sqLiteDatabase.rawQuery(buildSelection(joinCommandsQuery, selection, sortOrder),selectionArgs);
                break;
            }

            // editor ranges joined with their uoms
            case 3009: {
                // Returns editor ranges together with the uom details for their uom value.
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // Exposes the range's uom, nls, subset, min, max, step, prec and editor_id, then
                // uoms_table._id as CUSTOM_UOM_ID followed by enumeration_value and suffix.
                StringBuilder columnsBuilder = StringUtils.builderOf("SELECT editor_range._id, editor_range.uom, editor_range.nls, editor_range.subset, editor_range.min, editor_range.max, editor_range.step, editor_range.prec, editor_range.editor_id, uoms_table._id AS ",
                        "CUSTOM_UOM_ID", ", ", "uoms_table", ".");
                StringUtils.appendFour(columnsBuilder, "enumeration_value", ", ", "uoms_table", ".");

                // The INNER JOIN on editors drops ranges whose editor_id has no editors row,
                // though no editors column is selected; the LEFT JOIN on uoms_table keeps ranges
                // whose uom has no entry, with null CUSTOM_UOM_ID, enumeration_value and suffix.
                String joinEditorRangeQuery = StringUtils.concat(StringUtils.appendTwoToString(columnsBuilder, "suffix", " "), " ",
                        "FROM editor_range INNER JOIN editors ON editors._id  = editor_range.editor_id LEFT JOIN uoms_table ON uoms_table.enumeration_value = editor_range.uom ");

                // The caller's selection is appended as usual, for example a condition on
                // editor_range.editor_id.
                cursor = sqLiteDatabase.rawQuery(buildSelection(joinEditorRangeQuery, selection, sortOrder),selectionArgs);
                break;
            }

            // nls name mapped values joined with nls
            case 3010: {
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                // Logs the start of this query at verbose level under the tag held in
                // ConstantHolderB.
                Log.v(ConstantHolderB.valueB, "getNlsNameMappedValuesJoinNls Started");

                // Selects mapped-value columns only; the INNER JOIN on nls adds no columns and
                // only drops mapped values whose nls_id has no nls row.
                String joinNameMappedValuesQuery = new StringBuilder()
                        .append("SELECT nls_name_mapped_values._id, nls_name_mapped_values.range_nls, nls_name_mapped_values.value, nls_name_mapped_values.name ")
                        .append(" ")
                        .append("FROM nls_name_mapped_values INNER JOIN nls ON nls._id  = nls_name_mapped_values.nls_id ")
                        .toString();

                cursor = sqLiteDatabase.rawQuery(buildSelection(joinNameMappedValuesQuery, selection, sortOrder),selectionArgs);
                break;
            }

            case 3011: {
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // The base statement comes from MaterialUtils.buildSelectQuery; selection and
                // sortOrder are appended to whatever text it returns, as for the other joins.
                cursor = sqLiteDatabase.rawQuery(buildSelection(MaterialUtils.buildSelectQuery(), selection, sortOrder),selectionArgs);
                break;
            }

            // node def accepts parameters joined with status relations and parameter names
            case 3012: {
                // Returns command parameters with the status value they initialise from and three
                // candidate parameter names.
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // The status relation's _id is renamed COLUMN_NODE_STATUS_RELATIONS_ID_LONG,
                // followed by its value, uom, precision and formatted columns.
                StringBuilder columnsBuilder = StringUtils.builderOf("SELECT node_def_accepts_parameters._id, node_def_accepts_parameters.p_id, node_def_accepts_parameters.p_editor, node_def_accepts_parameters.p_init, node_def_accepts_parameters.p_optional, node_def_accepts_parameters.p_nls, node_status_relations._id AS ",
                        "COLUMN_NODE_STATUS_RELATIONS_ID_LONG", ", ", "node_status_relations", ".");
                StringUtils.appendFour(columnsBuilder, "value", ", ", "node_status_relations", ".");
                StringUtils.appendFour(columnsBuilder, "uom", ", ", "node_status_relations", ".");
                StringUtils.appendFour(columnsBuilder, "precision", ", ", "node_status_relations", ".");
                // PID_COLUMN, PID_AND_EDITOR_ID_COLUMN and PID_AND_NODE_DEF_NLS_COLUMN are names
                // for the same p_id found with different qualifiers; each is null when its lookup
                // matches nothing.
                StringUtils.appendFour(columnsBuilder, "formatted", ", ONLY_PID_TABLE.", "name",
                        " AS PID_COLUMN , PID_AND_EDITOR_ID_TABLE.");

                // node_status_relations is matched only by action_string = p_init with no device
                // condition, so one parameter appears once per matching relation across all
                // devices unless the selection narrows it, for example to one
                // node_status_relations.device_id. The three name lookups differ in which of
                // editor_id and node_def_nls must equal the text 'NULL'; the last reads
                // node_def_nls through a correlated subquery on the command's node def.
                String joinParametersQuery = StringUtils.concat(StringUtils.appendFourToString(columnsBuilder,
                        "name", " AS PID_AND_EDITOR_ID_COLUMN , PID_AND_NODE_DEF_NLS_TABLE.",
                        "name", " AS PID_AND_NODE_DEF_NLS_COLUMN  "), " ",
                        "FROM node_def_accepts_parameters INNER JOIN node_def_accepts ON node_def_accepts._id = node_def_accepts_parameters.node_def_accepts_id LEFT JOIN node_status_relations ON node_status_relations.action_string = node_def_accepts_parameters.p_init LEFT JOIN nls_command_parameter_names AS ONLY_PID_TABLE ON ONLY_PID_TABLE.p_id = node_def_accepts_parameters.p_id AND ONLY_PID_TABLE.editor_id = 'NULL' AND ONLY_PID_TABLE.node_def_nls = 'NULL' LEFT JOIN nls_command_parameter_names AS PID_AND_EDITOR_ID_TABLE ON PID_AND_EDITOR_ID_TABLE.p_id = node_def_accepts_parameters.p_id AND PID_AND_EDITOR_ID_TABLE.editor_id = node_def_accepts_parameters.p_editor AND PID_AND_EDITOR_ID_TABLE.node_def_nls = 'NULL' LEFT JOIN nls_command_parameter_names AS PID_AND_NODE_DEF_NLS_TABLE ON PID_AND_NODE_DEF_NLS_TABLE.p_id = node_def_accepts_parameters.p_id AND PID_AND_NODE_DEF_NLS_TABLE.editor_id = 'NULL' AND PID_AND_NODE_DEF_NLS_TABLE.node_def_nls = (SELECT node_def_nls FROM node_defs WHERE node_defs._id = node_def_accepts.node_def_id) ");

                // use raw query so that the cursor can join columns from different tables and appropriately order and alter them
                cursor = sqLiteDatabase.rawQuery(buildSelection(joinParametersQuery, selection, sortOrder),selectionArgs);
                break;
            }

            // node def accepts joined with their nls command names
            case 3013: {
                // Command names per node_def_accepts row without involving devices, so each
                // command appears once per matching name instead of once per device.
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

                // Selects the command _id, the hub-wide name as COLUMN_GLOBAL_COMMAND_NAME and the
                // name from the node def's own nls.
                String commandColumns = StringUtils.builderOf("SELECT node_def_accepts._id, GLOBAL_NLS_COMMAND_NAMES_TABLE.name AS ",
                        "COLUMN_GLOBAL_COMMAND_NAME", ", ", "nls_command_names", ".").append("name").toString();

                // The nls row is found through the node def's own hub, family_enum_id and
                // instance, the same keys code 3008 reads from the device.
                StringBuilder fromBuilder = StringUtils.builderOf("FROM node_def_accepts INNER JOIN node_defs ON node_defs._id = node_def_accepts.node_def_id LEFT JOIN nls ON nls.hub_id = node_defs.hub_id AND  ( nls.family_enum_id = node_defs.family_enum_id AND nls.instance = node_defs.instance AND nls.language_code = \"",
                        "EN", "\" AND ", "nls", ".");
                StringUtils.appendFour(fromBuilder, "country_code", " = \"", "US", "\"  ) LEFT JOIN ");
                StringUtils.appendFour(fromBuilder, "nls_command_names", " ON ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "nls_id", " = ", "nls", ".");
                StringUtils.appendFour(fromBuilder, "_id", " AND  (  ( ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "node_def_nls", " = \"NULL\"  ) OR  ( ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND ", "nls_command_names", ".");
                StringUtils.appendFour(fromBuilder, "node_def_nls", " = ", "node_defs", ".");
                StringUtils.appendFour(fromBuilder, "node_def_nls", "  )  ) LEFT JOIN ", "nls",
                        " AS GLOBAL_NLS_TABLE ON GLOBAL_NLS_TABLE.");
                // The hub-wide nls is joined on the node def's hub, restricted to family -1,
                // instance 1 and the 'EN'/'US' codes.
                StringUtils.appendFour(fromBuilder, "hub_id", " = ", "node_defs", ".");
                StringUtils.appendFour(fromBuilder, "hub_id", " AND  ( GLOBAL_NLS_TABLE.", "family_enum_id",
                        " = -1 AND GLOBAL_NLS_TABLE.");
                StringUtils.appendFour(fromBuilder, "instance", " = 1 AND GLOBAL_NLS_TABLE.", "language_code", " = \"");
                StringUtils.appendFour(fromBuilder, "EN", "\" AND GLOBAL_NLS_TABLE.", "country_code", " = \"");
                StringUtils.appendFour(fromBuilder, "US", "\"  ) LEFT JOIN ", "nls_command_names",
                        " AS GLOBAL_NLS_COMMAND_NAMES_TABLE ON GLOBAL_NLS_COMMAND_NAMES_TABLE.");
                StringUtils.appendFour(fromBuilder, "nls_id", " = GLOBAL_NLS_TABLE.", "_id",
                        " AND  (  ( GLOBAL_NLS_COMMAND_NAMES_TABLE.");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND GLOBAL_NLS_COMMAND_NAMES_TABLE.", "node_def_nls",
                        " = \"NULL\"  ) OR  ( GLOBAL_NLS_COMMAND_NAMES_TABLE.");
                StringUtils.appendFour(fromBuilder, "status_id", " = ", "node_def_accepts", ".");
                StringUtils.appendFour(fromBuilder, "cmd_id", " AND GLOBAL_NLS_COMMAND_NAMES_TABLE.", "node_def_nls", " = ");

                // Finished like 3008: the FROM text closes the last OR group and ends with a space
                // for buildSelection.
                String joinCommandNamesQuery = StringUtils.concat(commandColumns, " ",
                        StringUtils.appendFourToString(fromBuilder, "node_defs", ".", "node_def_nls", "  )  ) "));

                cursor = sqLiteDatabase.rawQuery(buildSelection(joinCommandNamesQuery, selection, sortOrder),selectionArgs);
                break;
            }


            // An unmatched URI throws IllegalArgumentException instead of returning an empty
            // cursor.
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // notification of URI source
        cursor.setNotificationUri(getContext().getContentResolver(), uri );
        // The returned cursor was registered on the request URI just above, so a notifyChange on
        // that URI from the write helpers tells whoever holds it that the data changed.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Starts at 0; every case assigns it from updateTable, and the default throws.
        int rowsUpdated = 0;
        int match = DatabaseContract.URI_MATCHER.match(uri);

        switch( match ){
            // networks
            case 100:
                // Validators run before the write in every case, so if one throws, updateTable is
                // never called and nothing is changed or notified.
                new ValueValidator("name", "Network - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Network - SSID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "networks");
                break;
            case 101:
                // For single-row codes the caller's selectionArgs are replaced by the id from the
                // URI and the selection passed on is fixed to "_id=?", so the caller's selection
                // has no effect.
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("name", "Network - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Network - SSID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"networks");
                break;

            // hubs
            case 102:
                // Hub columns are handed to SystemTable.defineColumns with the same contentValues
                // instead of per-column validators; its first argument is 2 on this path and 1 in
                // insert.
                new SystemTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "hubs");
                break;

            case 103:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new SystemTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"hubs");
                break;

            // network hub relations
            case 104:
                // Relation updates check network_id and hub_id; insert runs the same checks with 1
                // in place of 2 as the fifth argument.
                new ValueValidator("network_id", "System Network Relation - Network Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hub_id", "System Network Relation - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "hub_network_relations");
                break;

            case 105:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("network_id", "System Network Relation - Network Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hub_id", "System Network Relation - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"hub_network_relations");
                break;

            // devices
            case 106:
                // Device columns go through DevicesTable, constructed with this URI and values
                // before the write.
                new DevicesTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "devices");
                break;

            case 107:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new DevicesTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"devices");
                break;

            // scene node relations
            case 108:
                // Scene node relations check six columns, and only ignore uses the booleanEnum
                // validation.
                new ValueValidator("hub_id", "Scene Node Relations - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("scene_id", "Scene Node Relations - Scene Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("device_id", "Scene Node Relations - Member/device id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("link_type", "Scene Node Relations - link type ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("ignore", "Scene Node Relations - ignore ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Scene Node Relations - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "scene_node_relations");
                break;

            case 109:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                new ValueValidator("hub_id", "Scene Node Relations - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("scene_id", "Scene Node Relations - Scene Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("device_id", "Scene Node Relations - Member/device id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("link_type", "Scene Node Relations - link type ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("ignore", "Scene Node Relations - ignore ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Scene Node Relations - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"scene_node_relations");
                break;

            // node status relations
            case 111:
                // Status relations are checked by NodeStatusRelationsTable; a successful update
                // then triggers the four-URI fan-out in updateTable.
                new NodeStatusRelationsTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "node_status_relations");
                break;

            case 112:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new NodeStatusRelationsTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"node_status_relations");
                break;

            // features
            case 141:
                // Features check hub, feature id, description, the two booleanEnum flags
                // isInstalled and isAvailable, and last_update_time.
                new ValueValidator("hub_id", "Features - System ID ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("isy_feature_id", "Features - ISY FEATURE ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("description", "Features - Feature description ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("isInstalled", "Features - is installed ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("isAvailable", "Features - is available ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Features - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "features");
                break;
            case 142:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                new ValueValidator("hub_id", "Features - System ID ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("isy_feature_id", "Features - ISY FEATURE ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("description", "Features - Feature description ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("isInstalled", "Features - is installed ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("isAvailable", "Features - is available ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Features - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"features");
                break;

            // favorites
            case 116:
                // Favorites use FavoritesTable; updateTable then adds FAVORITES_URI to the
                // notification.
                new FavoritesTable(2, uri, contentValues).defineColumns();

                rowsUpdated =  updateTable(uri, contentValues, selection, selectionArgs, "favorites");
                break;

            case 117:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new FavoritesTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"favorites");
                break;

            // portal accounts
            case 118:
                // Portal accounts check account_type with portalTypeEnum, and refresh_time is the
                // one check here built with false as its third argument.
                new ValueValidator("account_name", "Portal - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("account_type", "Portal - Type ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.portalTypeEnum).validate();
                new ValueValidator("user_id", "Portal - User Id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("refresh_time", "Portal - Token Refresh Time ", false, 2, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "portal_accounts");
                break;

            case 119:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("account_name", "Portal - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("account_type", "Portal - Type ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.portalTypeEnum).validate();
                new ValueValidator("user_id", "Portal - User Id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("refresh_time", "Portal - Token Refresh Time ", false, 2, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"portal_accounts");
                break;

            // uom
            case 150:
                // Uom rows check enumeration_value, suffix and last_update_time; enumeration_value
                // is the column code 3009 matches editor_range.uom against.
                new ValueValidator("enumeration_value", "UOM - udi enum id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("suffix", "UOM - suffix ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "UOM - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated =  updateTable(uri, contentValues, selection, selectionArgs, "uoms_table");
                break;

            case 151:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("enumeration_value", "UOM - udi enum id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("suffix", "UOM - suffix ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "UOM - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"uoms_table");
                break;

            // uom actions
            case 152:
                // Uom actions check the owning uom_id, the action number and its label.
                new ValueValidator("uom_id", "Uom Actions -  Uom Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("action_number", "Uom Actions - Action Number ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("action_label", "Uom Actions - Action label ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Uom Actions - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated =  updateTable(uri, contentValues, selection, selectionArgs, "uom_actions");
                break;


            case 153:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("uom_id", "Uom Actions -  Uom Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("action_number", "Uom Actions - Action Number ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("action_label", "Uom Actions - Action label ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Uom Actions - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"uom_actions");
                break;

            // node def accepts
            case 154:
                // node_def_accepts updates check five columns, with hide validated as booleanEnum;
                // a successful update notifies ACCEPTS_WITHOUT_PARAMS_URI.
                new ValueValidator("hub_id", "Node Def Accepts - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Accepts - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Accepts - command id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Accepts - hide ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Accepts - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated =  updateTable(uri, contentValues, selection, selectionArgs, "node_def_accepts");
                break;


            case 155:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Node Def Accepts - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Accepts - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Accepts - command id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Accepts - hide ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Accepts - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"node_def_accepts");
                break;


            // editor ranges
            case 156:
                // Editor ranges delegate their column handling to EditorRangeTable.
                new EditorRangeTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "editor_range");
                break;

            case 157:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new EditorRangeTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"editor_range");
                break;

            // node defs
            case 158:
                // Node defs check family_enum_id with familyEnum, the same rule used for editors
                // and nls rows; node_def_nls is built with false and 4.
                new ValueValidator("hub_id", "Node Def - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "Node Def - family enum ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "Node Def - family instance ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def - node def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Node Def - node def nls ", false, 4, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "node_defs");
                break;

            case 159:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Node Def - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "Node Def - family enum ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "Node Def - family instance ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def - node def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Node Def - node def nls ", false, 4, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"node_defs");
                break;


            // node def controls
            case 160:
                // Node def controls build the editor and hide checks with false, while control_id
                // and the ids use true.
                new ValueValidator("hub_id", "Node Def Controls - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Controls - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("control_id", "Node Def Controls - control id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor", "Node Def Controls - Editor ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Controls - hide ", false, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Controls - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "node_def_controls");
                break;

            case 161:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Node Def Controls - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Controls - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("control_id", "Node Def Controls - control id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor", "Node Def Controls - Editor ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Controls - hide ", false, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Controls - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"node_def_controls");
                break;

            // node def accepts parameters
            case 162:
                new ValueValidator("hub_id", "Node Def Accepts - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Accepts - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Accepts - command id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Accepts - hide ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Accepts - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();


                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "node_def_accepts_parameters");
                break;

            case 163:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Node Def Accepts - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Accepts - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Accepts - command id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Accepts - hide ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Accepts - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"node_def_accepts_parameters");
                break;

            // editors
            case 164:
                // Editors check hub, family, instance, editor_id and last_update_time.
                new ValueValidator("hub_id", "Editor - System ID ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "Editor - Family Enum ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "Editor - family instance ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor_id", "Editor - Editor id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Editor - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "editors");
                break;

            case 165:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Editor - System ID ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "Editor - Family Enum ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "Editor - family instance ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor_id", "Editor - Editor id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Editor - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"editors");
                break;

            // nls
            case 166:
                // nls rows check both language_code and country_code; the joins in query only use
                // rows whose codes are 'EN' and 'US'.
                new ValueValidator("hub_id", "NLS - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "NLS - Family  ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "NLS - family instance ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("language_code", "NLS - language code ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("country_code", "NLS - country code ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "nls");
                break;

            case 167:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "NLS - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "NLS - Family  ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "NLS - family instance ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("language_code", "NLS - language code ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("country_code", "NLS - country code ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"nls");
                break;

            // nls_node_defs
            case 168:
                // nls_node_def rows build the name and icon checks with false.
                new ValueValidator("hub_id", "NLS Node Def - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Node Def - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "NLS Node Def - Node Def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "NLS Node Def - Name ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("icon", "NLS Node Def - Icon ", false, 4, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "nls_node_def");
                break;

            case 169:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "NLS Node Def - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Node Def - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "NLS Node Def - Node Def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "NLS Node Def - Name ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("icon", "NLS Node Def - Icon ", false, 4, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"nls_node_def");
                break;


            // nls_status_names
            case 170:
                // Status names check status_id and node_def_nls; code 3007 compares these with
                // action_string and with node_def_nls or the text 'NULL'.
                new ValueValidator("hub_id", "Nls Status Names - System ID ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Status Names - Nls Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("status_id", "Nls Status Names - status id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Nls Status Names - Node Def nls ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Status Names - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Status Names - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "nls_status_names");
                break;

            case 171:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Nls Status Names - System ID ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Status Names - Nls Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("status_id", "Nls Status Names - status id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Nls Status Names - Node Def nls ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Status Names - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Status Names - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"nls_status_names");
                break;

            // nls_name_mapped_values
            case 172:
                // Mapped values check range_nls, value and name along with the ids.
                new ValueValidator("hub_id", "Nls Name Mapped Values - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Name Mapped Values - Nls Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("range_nls", "Nls Name Mapped Values - Range NLS ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("value", "Nls Name Mapped Values - value ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Name Mapped Values - name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Name Mapped Values - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "nls_name_mapped_values");
                break;

            case 173:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Nls Name Mapped Values - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Name Mapped Values - Nls Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("range_nls", "Nls Name Mapped Values - Range NLS ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("value", "Nls Name Mapped Values - value ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Name Mapped Values - name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Name Mapped Values - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"nls_name_mapped_values");
                break;

            // nls_command_names
            case 174:
                // Command names keep the command id in status_id, which codes 3008 and 3013
                // compare with node_def_accepts.cmd_id.
                new ValueValidator("hub_id", "Nls Command Names - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Command Names - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("status_id", "Nls Command Names - CMD id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Nls Command Names - Node Def Nls ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Command Names - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Command Names - last updtate time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "nls_command_names");
                break;

            case 175:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "Nls Command Names - System id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Command Names - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("status_id", "Nls Command Names - CMD id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Nls Command Names - Node Def Nls ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Command Names - Name ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Command Names - last updtate time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"nls_command_names");
                break;

            // nls_node_def_nls_icons
            case 176:
                // Icon rows build the icon check with false and 4.
                new ValueValidator("hub_id", "NLS Node Def Nls Icons - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Node Def Nls Icons - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "NLS Node Def Nls Icons - Node Def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("icon", "NLS Node Def Nls Icons- Icon ", false, 4, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "nls_node_def_nls_icons");
                break;

            case 177:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "NLS Node Def Nls Icons - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Node Def Nls Icons - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "NLS Node Def Nls Icons - Node Def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("icon", "NLS Node Def Nls Icons- Icon ", false, 4, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"nls_node_def_nls_icons");
                break;

            // nls_command_parameter_names
            case 178:
                // Parameter names build editor_id and p_id checks with false; code 3012 compares
                // both with the text 'NULL' or real ids.
                new ValueValidator("hub_id", "NLS Command Parameter Names - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Command Parameter Names - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "NLS Command Parameter Names - Node Def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor_id", "NLS Command Parameter Names - Editor Id ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("p_id", "NLS Command Parameter Names - Parameter Id ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "nls_command_parameter_names");
                break;

            case 179:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("hub_id", "NLS Command Parameter Names - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Command Parameter Names - Nls id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "NLS Command Parameter Names - Node Def ID ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor_id", "NLS Command Parameter Names - Editor Id ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("p_id", "NLS Command Parameter Names - Parameter Id ", false, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"nls_command_parameter_names");
                break;

            // favorites accepts command
            case 180:
                // Favorite commands delegate to FavoriteAcceptsTable.
                new FavoriteAcceptsTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "favorites_accepts_command");
                break;

            case 181:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new FavoriteAcceptsTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"favorites_accepts_command");
                break;

            // favorites accepts command parameters
            case 182:
                // Favorite parameter rows check the two ids, value and uom; prec is built with
                // false and 2.
                new ValueValidator("favorite_accepts_id", "Favorite Accepts Parameters - Favorite Accepts Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_accepts_parameters_id", "Favorite Accepts Parameters - Node Def Accepts Param Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("value", "Favorite Accepts Parameters - Value ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("uom", "Favorite Accepts Parameters - Uom ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("prec", "Favorite Accepts Parameters - Precision ", false, 2, 2, contentValues, ValueValidator.ValidationEnum.none).validate();


                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "favorites_accepts_command_parameters");
                break;

            case 183:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValueValidator("favorite_accepts_id", "Favorite Accepts Parameters - Favorite Accepts Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_accepts_parameters_id", "Favorite Accepts Parameters - Node Def Accepts Param Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("value", "Favorite Accepts Parameters - Value ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("uom", "Favorite Accepts Parameters - Uom ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("prec", "Favorite Accepts Parameters - Precision ", false, 2, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"favorites_accepts_command_parameters");
                break;

            // node def sends
            case 184:
                // Node def sends check hub, node def, cmd_id and last_update_time.
                new ValueValidator("hub_id", "Node Def Sends - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Sends - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Sends - control id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Node Def Sends - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "node_def_sends");
                break;

            case 185:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                new ValueValidator("hub_id", "Node Def Sends - System Id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Sends - node def id ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Sends - control id ", true, 3, 2, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Node Def Sends - last update time ", true, 1, 2, contentValues, ValueValidator.ValidationEnum.none).validate();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"node_def_sends");
                break;

            // link defs
            case 186:
                // Link definitions use ValteRioTable, and their parameters use
                // ValteRioParametersTable below.
                new ValteRioTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "link_def");
                break;

            case 187:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValteRioTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"link_def");
                break;

            // link def parameters
            case 188:
                new ValteRioParametersTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues, selection, selectionArgs, "link_def_parameters");
                break;

            case 189:
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                new ValteRioParametersTable(2, uri, contentValues).defineColumns();

                rowsUpdated = updateTable(uri, contentValues,"_id=?", selectionArgs,"link_def_parameters");
                break;

            // ***** END TABLE URI'S *******//

            default:
                // Join codes such as 3003 and any unmatched URI throw, so the joined views cannot
                // be written through this provider.
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }

        // Returned as updateTable produced it; 0 also results from an empty contentValues.
        return rowsUpdated;
    }

    @Override
    public String getType(Uri uri) {
        // Maps each table code to a MIME type: the vnd.android.cursor.dir prefix for whole-table
        // codes and vnd.android.cursor.item for single-row codes, both followed by the same
        // authority segment and a per-table suffix.
        switch( DatabaseContract.URI_MATCHER.match(uri)) {
            case 100:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/networks";
            case 101:
                return "vnd.android.cursor.item/com.example.homecontrol.database/networks";
            case 102:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/hubs";
            case 103:
                return "vnd.android.cursor.item/com.example.homecontrol.database/hubs";

            case 104:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/hub_network_relations";
            case 105:
                return "vnd.android.cursor.item/com.example.homecontrol.database/hub_network_relations";

            case 106:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/devices";
            case 107:
                return "vnd.android.cursor.item/com.example.homecontrol.database/devices";

            case 108:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/scent_node_relation";
            case 109:
                return "vnd.android.cursor.item/com.example.homecontrol.database/scent_node_relation";

            case 111:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/node_status_relations";
            case 112:
                return "vnd.android.cursor.item/com.example.homecontrol.database/node_status_relations";

            case 141:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/features";
            case 142:
                return "vnd.android.cursor.item/com.example.homecontrol.database/features";

            case 116:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/favorites";
            case 117:
                return "vnd.android.cursor.item/com.example.homecontrol.database/favorites";
            
            case 118:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/portal_accounts";
            case 119:
                return "vnd.android.cursor.item/com.example.homecontrol.database/portal_accounts";

            // The suffix is uoms while the table is uoms_table; several other suffixes, such as
            // nls_icons, node_defs_controls and link_defs, also differ from table names, so
            // clients must compare against these exact strings.
            case 150:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/uoms";
            case 151:
                return "vnd.android.cursor.item/com.example.homecontrol.database/uoms";
            
            case 152:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/uom_actions";
            case 153:
                return "vnd.android.cursor.item/com.example.homecontrol.database/uom_actions";

            case 154:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/node_def_accepts";
            case 155:
                return "vnd.android.cursor.item/com.example.homecontrol.database/node_def_accepts";

            case 156:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/editor_range";
            case 157:
                return "vnd.android.cursor.item/com.example.homecontrol.database/editor_range";
            
            case 158:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/node_defs";
            case 159:
                return "vnd.android.cursor.item/com.example.homecontrol.database/node_defs";
            
            case 160:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/node_defs_controls";
            case 161:
                return "vnd.android.cursor.item/com.example.homecontrol.database/node_defs_controls";
            
            case 162:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/node_def_accepts_parameters";
            case 163:
                return "vnd.android.cursor.item/com.example.homecontrol.database/node_def_accepts_parameters";
            
            case 164:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/editors";
            case 165:
                return "vnd.android.cursor.item/com.example.homecontrol.database/editors";
            
            case 166:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/nls";
            case 167:
                return "vnd.android.cursor.item/com.example.homecontrol.database/nls";
            
            case 168:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/nls_node_definitions";
            case 169:
                return "vnd.android.cursor.item/com.example.homecontrol.database/nls_node_definitions";
            
            case 170:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/nls_status_names";
            case 171:
                return "vnd.android.cursor.item/com.example.homecontrol.database/nls_status_names";
            
            case 172:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/nls_name_mapped_values";
            case 173:
                return "vnd.android.cursor.item/com.example.homecontrol.database/nls_name_mapped_values";
            
            case 174:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/nls_command_names";
            case 175:
                return "vnd.android.cursor.item/com.example.homecontrol.database/nls_command_names";
            
            case 176:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/nls_icons";
            case 177:
                return "vnd.android.cursor.item/com.example.homecontrol.database/nls_icons";
            
            case 178:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/nls_command_parameter_names";
            case 179:
                return "vnd.android.cursor.item/com.example.homecontrol.database/nls_command_parameter_names";
            
            case 180:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/favorites_accepts_command";
            case 181:
                return "vnd.android.cursor.item/com.example.homecontrol.database/favorites_accepts_command";
            
            case 182:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/favorites_accepts_command_parameters";
            case 183:
                return "vnd.android.cursor.item/com.example.homecontrol.database/favorites_accepts_command_parameters";
            
            case 184:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/node_def_sends";
            case 185:
                return "vnd.android.cursor.item/com.example.homecontrol.database/node_def_sends";
            
            case 186:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/link_defs";
            case 187:
                return "vnd.android.cursor.item/com.example.homecontrol.database/link_defs";
            
            case 188:
                return "vnd.android.cursor.dir/com.example.homecontrol.database/link_def_parameters";
            case 189:
                return "vnd.android.cursor.item/com.example.homecontrol.database/link_def_parameters";
            
            // Join codes 3003–3013 and unmatched URIs get null here instead of an exception.
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Only whole-table codes are accepted; inserting through a single-row code such as 101, or
        // through a join code, reaches the default and throws.
        switch( DatabaseContract.URI_MATCHER.match(uri)) {
            // networks
            case 100:
                // The same checks as the update path, built with 1 instead of 2 as the fifth
                // argument.
                new ValueValidator("name", "Network - Name ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Network - SSID ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                // Returns the new row's URI as built by insertIntoTable.
                return insertIntoTable(uri, contentValues, "networks");

            // hubs
            case 102:
                // SystemTable and the other table classes get 1 as their first argument on insert,
                // against 2 on update.
                new SystemTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "hubs");

            // network hub relations
            case 104:
                new ValueValidator("network_id", "System Network Relation - Network Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hub_id", "System Network Relation - System Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "hub_network_relations");

            // devices
            case 106:
                new DevicesTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "devices");

            // scene node relations
            case 108:
                new ValueValidator("hub_id", "Scene Node Relations - System Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("scene_id", "Scene Node Relations - Scene Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("device_id", "Scene Node Relations - Member/device id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("link_type", "Scene Node Relations - link type ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("ignore", "Scene Node Relations - ignore ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Scene Node Relations - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "scene_node_relations");

            // node status relations
            case 111:
                // Status relation inserts trigger the four-URI fan-out in insertIntoTable.
                new NodeStatusRelationsTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "node_status_relations");

            // features
            case 141:
                new ValueValidator("hub_id", "Features - System ID ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("isy_feature_id", "Features - ISY FEATURE ID ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("description", "Features - Feature description ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("isInstalled", "Features - is installed ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("isAvailable", "Features - is available ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Features - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "features");

            // favorites
            case 116:
                new FavoritesTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "favorites");

            // portal accounts
            case 118:
                new ValueValidator("account_name", "Portal - Name ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("account_type", "Portal - Type ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.portalTypeEnum).validate();
                new ValueValidator("user_id", "Portal - User Id ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("refresh_time", "Portal - Token Refresh Time ", false, 2, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                
                return insertIntoTable(uri, contentValues, "portal_accounts");

            // uom
            case 150:
                new ValueValidator("enumeration_value", "UOM - udi enum id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("suffix", "UOM - suffix ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "UOM - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "uoms_table");

            // uom actions
            case 152:
                new ValueValidator("uom_id", "Uom Actions -  Uom Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("action_number", "Uom Actions - Action Number ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("action_label", "Uom Actions - Action label ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Uom Actions - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "uom_actions");

            // node def accepts
            case 154:
                new ValueValidator("hub_id", "Node Def Accepts - System id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Accepts - node def id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Accepts - command id ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Accepts - hide ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Accepts - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "node_def_accepts");

            // edit ranges
            case 156:

                new EditorRangeTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "editor_range");

            // node defs
            case 158:
                new ValueValidator("hub_id", "Node Def - System id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "Node Def - family enum ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "Node Def - family instance ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def - node def ID ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Node Def - node def nls ", false, 4, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Node Def - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "node_defs");

            // node def controls
            case 160:
                new ValueValidator("hub_id", "Node Def Controls - System Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Controls - node def id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("control_id", "Node Def Controls - control id ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor", "Node Def Controls - Editor ", false, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("hide", "Node Def Controls - hide ", false, 1, 1, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("last_update_time", "Node Def Controls - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "node_def_controls");

            // node def accepts parameters
            case 162:
                // Parameter inserts check parameter columns node_def_accepts_id, p_id, p_editor,
                // p_init, p_optional and p_nls, with p_optional validated as booleanEnum.
                new ValueValidator("hub_id", "Node Def Accepts Parameter - System ID ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_accepts_id", "Node Def Accepts Parameter - Node Def Accepts ID ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("p_id", "Node Def Accepts Parameter - P ID ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("p_editor", "Node Def Accepts Parameter - P Editor ", false, 4, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("p_init", "Node Def Accepts Parameter - P INIT ", false, 4, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("p_optional", "Node Def Accepts Parameter - P Optional ", false, 1, 1, contentValues, ValueValidator.ValidationEnum.booleanEnum).validate();
                new ValueValidator("p_nls", "Node Def Accepts Parameter - P NLS ", false, 4, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Node Def Accepts Parameter - last update time ", true,1 , 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "node_def_accepts_parameters");

            // editors
            case 164:
                new ValueValidator("hub_id", "Editor - System ID ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "Editor - Family Enum ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "Editor - family instance ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor_id", "Editor - Editor id ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Editor - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "editors");

            // NLS
            case 166:
                new ValueValidator("hub_id", "NLS - System id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("family_enum_id", "NLS - Family  ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.familyEnum).validate();
                new ValueValidator("instance", "NLS - family instance ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("language_code", "NLS - language code ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("country_code", "NLS - country code ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "nls");

            // nls node defs
            case 168:
                new ValueValidator("hub_id", "NLS Node Def - System Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Node Def - Nls id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "NLS Node Def - Node Def ID ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "NLS Node Def - Name ", false, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("icon", "NLS Node Def - Icon ", false, 4, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "nls_node_def");

            // nls status names
            case 170:
                new ValueValidator("hub_id", "Nls Status Names - System ID ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Status Names - Nls Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("status_id", "Nls Status Names - status id ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Nls Status Names - Node Def nls ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Status Names - Name ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Status Names - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "nls_status_names");

            // nls name mapped values
            case 172:
                new ValueValidator("hub_id", "Nls Name Mapped Values - System id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Name Mapped Values - Nls Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("range_nls", "Nls Name Mapped Values - Range NLS ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("value", "Nls Name Mapped Values - value ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Name Mapped Values - name ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time",
                        "Nls Name Mapped Values - last update time ", true, 1, 1,
                        contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "nls_name_mapped_values");

            // nls command names
            case 174:
                new ValueValidator("hub_id", "Nls Command Names - System id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "Nls Command Names - Nls id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("status_id", "Nls Command Names - CMD id ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "Nls Command Names - Node Def Nls ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("name", "Nls Command Names - Name ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Nls Command Names - last updtate time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "nls_command_names");

            // nls_node_def_nls_icons
            case 176:
                new ValueValidator("hub_id", "NLS Node Def Nls Icons - System Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Node Def Nls Icons - Nls id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "NLS Node Def Nls Icons - Node Def ID ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("icon", "NLS Node Def Nls Icons- Icon ", false, 4, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "nls_node_def_nls_icons");

            // nls_command_parameter_names
            case 178:
                new ValueValidator("hub_id", "NLS Command Parameter Names - System Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("nls_id", "NLS Command Parameter Names - Nls id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_nls", "NLS Command Parameter Names - Node Def ID ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("editor_id", "NLS Command Parameter Names - Editor Id ", false, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("p_id", "NLS Command Parameter Names - Parameter Id ", false, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "NLS Node Def - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "nls_command_parameter_names");

            // favorites accepts commands
            case 180:
                new FavoriteAcceptsTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "favorites_accepts_command");

            // favorites accepts command parameters
            case 182:
                new ValueValidator("favorite_accepts_id", "Favorite Accepts Parameters - Favorite Accepts Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_accepts_parameters_id", "Favorite Accepts Parameters - Node Def Accepts Param Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("value", "Favorite Accepts Parameters - Value ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("uom", "Favorite Accepts Parameters - Uom ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("prec", "Favorite Accepts Parameters - Precision ", false, 2, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "favorites_accepts_command_parameters");

            // node def sends
            case 184:
                new ValueValidator("hub_id", "Node Def Sends - System Id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("node_def_id", "Node Def Sends - node def id ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("cmd_id", "Node Def Sends - control id ", true, 3, 1, contentValues, ValueValidator.ValidationEnum.none).validate();
                new ValueValidator("last_update_time", "Node Def Sends - last update time ", true, 1, 1, contentValues, ValueValidator.ValidationEnum.none).validate();

                return insertIntoTable(uri, contentValues, "node_def_sends");

            // link defs
            case 186:
                new ValteRioTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "link_def");

            // link def parameters
            case 188:
                new ValteRioParametersTable(1, uri, contentValues).defineColumns();

                return insertIntoTable(uri, contentValues, "link_def_parameters");

            default:
                // Unmatched and single-row URIs throw IllegalArgumentException before anything is
                // written.
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Whole-table codes pass the caller's selection through, and a null selection removes
        // every row; single-row codes replace both selection and arguments with the URI's id.
        switch (DatabaseContract.URI_MATCHER.match(uri)) {
            // networks
            case 100:
                return deleteFromTable(uri, selection, selectionArgs, "networks");
            case 101:
                // Deleting .../networks/5 runs "_id=?" with {"5"}, whatever selection the caller
                // passed.
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "networks");

            // hubs
            case 102:
                // Hub deletes notify only the request URI because deleteFromTable has no hubs
                // case.
                return deleteFromTable(uri, selection, selectionArgs, "hubs");
            case 103:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "hubs");

            // network hub relations
            case 104:
                return deleteFromTable(uri, selection, selectionArgs, "hub_network_relations");

            case 105:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "hub_network_relations");


            // devices
            case 106:
                return deleteFromTable(uri, selection, selectionArgs, "devices");

            case 107:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "devices");

            // scene node relations
            case 108:
                return deleteFromTable(uri, selection, selectionArgs, "scene_node_relations");

            case 109:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "scene_node_relations");

            // node status relations
            case 111:
                // Deleting status relations notifies the same four contract URIs as inserting or
                // updating them.
                return deleteFromTable(uri, selection, selectionArgs, "node_status_relations");

            case 112:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "node_status_relations");

            // features

            case 141:
                return deleteFromTable(uri, selection, selectionArgs, "features");

            case 142:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "features");

            // favorites
            case 116:
                // Favorite deletes add FAVORITES_URI to the notification.
                return deleteFromTable(uri, selection, selectionArgs, "favorites");

            case 117:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "favorites");

            // portal accounts
            case 118:
                return deleteFromTable(uri, selection, selectionArgs, "portal_accounts");

            case 119:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return deleteFromTable(uri, selection, selectionArgs, "portal_accounts");
            // uoms
            case 150:
                return deleteFromTable(uri, selection, selectionArgs, "uoms_table");

            case 151:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "uoms_table");

            // uom actions
            case 152:
                return deleteFromTable(uri, selection, selectionArgs, "uom_actions");

            case 153:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "uom_actions");

            // node def accepts
            case 154:
                return deleteFromTable(uri, selection, selectionArgs, "node_def_accepts");

            case 155:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "node_def_accepts");

            // editor range
            case 156:
                return deleteFromTable(uri, selection, selectionArgs, "editor_range");

            case 157:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "editor_range");

            // node defs
            case 158:
                return deleteFromTable(uri, selection, selectionArgs, "node_defs");

            case 159:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "node_defs");

            // node def controls
            case 160:
                return deleteFromTable(uri, selection, selectionArgs, "node_def_controls");

            case 161:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "node_def_controls");

            // node def accepts parameters
            case 162:
                return deleteFromTable(uri, selection, selectionArgs, "node_def_accepts_parameters");

            case 163:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "node_def_accepts_parameters");

            // editors
            case 164:
                return deleteFromTable(uri, selection, selectionArgs, "editors");

            case 165:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "editors");

            // nls
            case 166:
                return deleteFromTable(uri, selection, selectionArgs, "nls");

            case 167:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "nls");

            // nls node defs
            case 168:
                return deleteFromTable(uri, selection, selectionArgs, "nls_node_def");

            case 169:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "nls_node_def");

            // nls status names
            case 170:
                return deleteFromTable(uri, selection, selectionArgs, "nls_status_names");

            case 171:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "nls_status_names");

            // nls name mapped values
            case 172:
                return deleteFromTable(uri, selection, selectionArgs, "nls_name_mapped_values");

            case 173:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "nls_name_mapped_values");

            // nls node def command names
            case 174:
                return deleteFromTable(uri, selection, selectionArgs, "nls_command_names");

            case 175:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "nls_command_names");

            // nls node def nls icons
            case 176:
                return deleteFromTable(uri, selection, selectionArgs, "nls_node_def_nls_icons");

            case 177:
                selection = "_id=?";

                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "nls_node_def_nls_icons");

            // nls command parameter names
            case 178:
                return deleteFromTable(uri, selection, selectionArgs, "nls_command_parameter_names");

            case 179:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "nls_command_parameter_names");

            // favorites accepts command
            case 180:
                return deleteFromTable(uri, selection, selectionArgs, "favorites_accepts_command");

            case 181:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "favorites_accepts_command");

            // favorites accepts command parameters
            case 182:
                return deleteFromTable(uri, selection, selectionArgs, "favorites_accepts_command_parameters");

            case 183:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "favorites_accepts_command_parameters");

            // node def sends
            case 184:
                return deleteFromTable(uri, selection, selectionArgs, "node_def_sends");

            case 185:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "node_def_sends");

            // link defs
            case 186:
                return deleteFromTable(uri, selection, selectionArgs, "link_def");

            case 187:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "link_def");

            // link def parameters
            case 188:
                return deleteFromTable(uri, selection, selectionArgs, "link_def_parameters");

            case 189:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                return deleteFromTable(uri, selection, selectionArgs, "link_def_parameters");

            // Join and unmatched codes throw; nothing is deleted or notified.
            default:
                throw new IllegalArgumentException("Delete is not supported for " + uri);
        }
    }
}
