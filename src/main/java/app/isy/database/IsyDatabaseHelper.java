/*
 * Defines and maintains the app's SQLite schema on Android: hubs with their networks and portal
 * accounts, devices and scenes, device status values, favorites, units of measure, and per-hub
 * node definition, editor, link and language (nls) data. SQLiteOpenHelper calls onCreate to build
 * the whole schema on a fresh database and onUpgrade to bring an older stored version forward step
 * by step. It calls onOpen on each opening, which turns foreign-key enforcement back on. Two
 * tables come from string-building methods, so onCreate and the version 5 upgrade share one
 * definition. Many child tables point at hubs or at each other with ON DELETE CASCADE, so deleting
 * a hub row also deletes its dependent rows.
 */
package app.isy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Nothing is opened here; SQLiteOpenHelper opens the file lazily and runs onCreate, onUpgrade and
 * onOpen in that order.
 */
public class IsyDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the simple class name, "IsyDatabaseHelper", and is used only as the log tag in
     * onUpgrade.
     */
    public final String TAG = IsyDatabaseHelper.class.getSimpleName();

    //autoincrement id's must always be unique even if a row is deleted.
    public IsyDatabaseHelper(final Context context ){
        // The null cursor factory selects the default cursors. Version 9 is compared with the
        // version stored in the file: a missing database runs onCreate, and a lower stored version
        // runs onUpgrade with that version as oldVersion.
        super( context, "isyappdb.audapp", null, 9 );
    }

    /**
     * Runs once per fresh database and creates every table directly at the current schema, so the
     * upgrade cases never run on it.
     */
    @Override
    public void onCreate( final SQLiteDatabase db) {

        // Enforcement is a per-connection setting that SQLite leaves off by default, so it is
        // switched on before any table exists.
        db.execSQL( "PRAGMA foreign_keys=ON" );

        // Both name and ssid are UNIQUE on their own, so two networks may share neither a name nor
        // an ssid.
        db.execSQL( "CREATE TABLE IF NOT EXISTS networks ( _id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT  NOT NULL UNIQUE ,ssid TEXT  NOT NULL UNIQUE  )" );

        // The portal_accounts table is created further down. SQLite checks a foreign-key parent
        // only when rows are written, so naming a later table here is accepted. Deleting a portal
        // account sets portal_account_id to NULL and keeps the hub.
        db.execSQL( "CREATE TABLE IF NOT EXISTS hubs (_id INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT  NOT NULL,type INTEGER  NOT NULL,local_ip_address TEXT ,local_port TEXT ,local_username TEXT ,local_password TEXT ,remote_url TEXT ,remote_port TEXT ,remote_username TEXT ,remote_password TEXT ,always_local INTEGER ,use_portal_account INTEGER  NOT NULL,portal_account_id INTEGER ,socket_persistence_status INTEGER  NOT NULL,program_request_status INTEGER  NOT NULL,state_variable_request_status INTEGER  NOT NULL,integer_variable_request_status INTEGER  NOT NULL,application TEXT ,app_version TEXT ,platform TEXT ,uuid TEXT ,root_name TEXT , FOREIGN KEY(portal_account_id) REFERENCES portal_accounts (_id)  ON DELETE SET NULL , UNIQUE  (name)  )" );

        // ON CONFLICT REPLACE makes a repeated (hub_id, network_id) insert delete the old row and
        // write the new one instead of failing. The row is also removed when either its hub or its
        // network is deleted.
        db.execSQL( "CREATE TABLE IF NOT EXISTS hub_network_relations (_id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,network_id INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(network_id) REFERENCES networks (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,network_id) ON CONFLICT REPLACE  )" );

        // The unique key includes app_node_type, so one node_address may appear once for each type
        // within one hub.
        db.execSQL( "CREATE TABLE IF NOT EXISTS devices(_id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,node_address TEXT  NOT NULL,node_name TEXT  NOT NULL,app_node_type INTEGER  NOT NULL,parent_address TEXT ,parent_node TEXT ,family INTEGER ,node_def_id TEXT ,family_instance INTEGER ,enabled_in_isy INTEGER ,main_control_name TEXT  NOT NULL,device_hide INTEGER  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , UNIQUE  (node_address,hub_id,app_node_type) )" );

        // Both scene_id and device_id point into devices, so a scene is itself a devices row.
        // Deleting the scene, the member device or the hub removes the link. A repeated (scene_id,
        // device_id) pair fails under the default conflict rule.
        db.execSQL( "CREATE TABLE IF NOT EXISTS scene_node_relations( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,scene_id INTEGER  NOT NULL,device_id INTEGER  NOT NULL,link_type INTEGER  NOT NULL,ignore INTEGER ,last_update_time INTEGER  NOT NULL, FOREIGN KEY( hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY( scene_id) REFERENCES devices (_id)  ON DELETE CASCADE , FOREIGN KEY( device_id) REFERENCES devices (_id)  ON DELETE CASCADE , UNIQUE  (scene_id,device_id))" );

        // Built by a method so that the version 5 upgrade can reuse the same definition under a
        // temporary name.
        db.execSQL( this.createNodeStatusRelationsTable( "node_status_relations" ) );

        // A repeated (isy_feature_id, hub_id) pair replaces the existing row, so a refresh of a
        // hub's features can simply insert again.
        db.execSQL( "CREATE TABLE IF NOT EXISTS features ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,isy_feature_id TEXT  NOT NULL,description TEXT  NOT NULL,isInstalled INTEGER  NOT NULL,isAvailable INTEGER  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , UNIQUE  ( isy_feature_id,hub_id) ON CONFLICT REPLACE  )" );

        // Has no hub_id, so units of measure are shared by all hubs, and each enumeration_value is
        // stored once.
        db.execSQL( "CREATE TABLE IF NOT EXISTS uoms_table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, enumeration_value TEXT  NOT NULL UNIQUE ,suffix TEXT  NOT NULL,last_update_time INTEGER  NOT NULL )" );

        // Actions hang off a unit row and are deleted with it.
        db.execSQL( "CREATE TABLE IF NOT EXISTS uom_actions ( _id INTEGER PRIMARY KEY AUTOINCREMENT, uom_id INTEGER  NOT NULL,action_number INTEGER  NOT NULL,action_label TEXT  NOT NULL,last_update_time INTEGER  NOT NULL,  FOREIGN KEY  ( uom_id)   REFERENCES uoms_table (_id)  ON DELETE CASCADE , UNIQUE  ( uom_id,action_number,action_label ) )" );

        // parent_id points back into favorites; deleting a parent sets its children's parent_id to
        // NULL instead of deleting them. col_sequence is unique across the whole table, not per
        // parent. Deleting the referenced device or status row deletes the favorite.
        db.execSQL( "CREATE TABLE IF NOT EXISTS favorites ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,parent_id INTEGER ,child_type INTEGER  NOT NULL,list_layout_type INTEGER  NOT NULL,favorite_user_icon_path TEXT ,favorite_drawable_sql_value INTEGER ,col_sequence INTEGER  NOT NULL,custom_name TEXT ,device_id INTEGER ,control_id INTEGER ,value INTEGER , FOREIGN KEY(parent_id) REFERENCES favorites (_id)  ON DELETE SET NULL , FOREIGN KEY(device_id) REFERENCES devices (_id)  ON DELETE CASCADE , FOREIGN KEY(control_id) REFERENCES node_status_relations (_id)  ON DELETE CASCADE , UNIQUE  ( col_sequence )  ) " );

        // user_id is UNIQUE but nullable, and SQLite allows several NULLs in a UNIQUE column, so
        // many accounts may have no user_id.
        db.execSQL( "CREATE TABLE IF NOT EXISTS portal_accounts( _id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT  NOT NULL UNIQUE ,account_type INTEGER  NOT NULL,user_id TEXT  UNIQUE ,refresh_time INTEGER ) " );

        // node_def_accepts is created later in this method; as with hubs, the reference is only
        // checked when rows are written.
        db.execSQL( "CREATE TABLE IF NOT EXISTS favorites_accepts_command ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,favorite_id INTEGER  NOT NULL,node_id INTEGER ,node_def_accepts_id INTEGER ,type INTEGER  NOT NULL,note TEXT ,col_sequence INTEGER  NOT NULL,value INTEGER , FOREIGN KEY(favorite_id) REFERENCES favorites (_id)  ON DELETE CASCADE , FOREIGN KEY(node_def_accepts_id) REFERENCES node_def_accepts (_id)  ON DELETE CASCADE , UNIQUE  ( col_sequence )  ) " );

        db.execSQL( "CREATE TABLE IF NOT EXISTS favorites_accepts_command_parameters ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,favorite_accepts_id INTEGER  NOT NULL,node_def_accepts_parameters_id INTEGER  NOT NULL,value TEXT  NOT NULL,uom TEXT  NOT NULL,prec INTEGER , FOREIGN KEY(favorite_accepts_id) REFERENCES favorites_accepts_command (_id)  ON DELETE CASCADE , FOREIGN KEY(node_def_accepts_parameters_id) REFERENCES node_def_accepts_parameters (_id)  ON DELETE CASCADE  UNIQUE  (favorite_accepts_id,node_def_accepts_parameters_id) ON CONFLICT REPLACE  ) " );

        // The column is named after the table it references, and each status row can map a given
        // value to one name only.
        db.execSQL( "CREATE TABLE IF NOT EXISTS custom_name_mapped_values ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,node_status_relations INTEGER  NOT NULL,value INTEGER  NOT NULL,name TEXT  NOT NULL, FOREIGN KEY(node_status_relations) REFERENCES node_status_relations (_id)  ON DELETE CASCADE , UNIQUE  (node_status_relations,value)  )" );

        // One definition per (hub, family_enum_id, instance, node_def_id). The tables below that
        // take node_def_id as an INTEGER point at this table's _id.
        db.execSQL( "CREATE TABLE IF NOT EXISTS node_defs ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,family_enum_id INTEGER  NOT NULL,instance INTEGER  NOT NULL,node_def_id TEXT  NOT NULL,node_def_nls TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,family_enum_id,instance,node_def_id)  )" );
        // Here node_def_id is the integer _id of a node_defs row, and deleting that row removes
        // its controls.
        db.execSQL( "CREATE TABLE IF NOT EXISTS node_def_controls ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,node_def_id INTEGER  NOT NULL,control_id TEXT  NOT NULL,editor TEXT ,hide INTEGER  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(node_def_id) REFERENCES node_defs (_id)  ON DELETE CASCADE , UNIQUE  (node_def_id,control_id)  )" );
        // Built by a method for the same reason as node_status_relations;
        // favorites_accepts_command and node_def_accepts_parameters reference it.
        db.execSQL( createNodeDefAcceptsTable( "node_def_accepts" ) );
        // p_id is nullable, and SQLite treats NULLs as distinct in a UNIQUE key, so several rows
        // with a NULL p_id may share one node_def_accepts_id.
        db.execSQL( "CREATE TABLE IF NOT EXISTS node_def_accepts_parameters ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,node_def_accepts_id INTEGER  NOT NULL,p_id TEXT ,p_editor TEXT ,p_init TEXT ,p_optional TEXT ,p_nls TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(node_def_accepts_id) REFERENCES node_def_accepts (_id)  ON DELETE CASCADE , UNIQUE  (node_def_accepts_id,p_id)  )" );
        db.execSQL( "CREATE TABLE IF NOT EXISTS node_def_sends ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,node_def_id INTEGER  NOT NULL,cmd_id TEXT  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(node_def_id) REFERENCES node_defs (_id)  ON DELETE CASCADE , UNIQUE  (node_def_id,cmd_id)  )" );
        // Editors are keyed like node_defs, per hub, family and instance.
        db.execSQL( "CREATE TABLE IF NOT EXISTS editors ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,family_enum_id INTEGER  NOT NULL,instance INTEGER  NOT NULL,editor_id TEXT  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,family_enum_id,instance,editor_id)  )" );
        // One range row per (editor, uom) pair, and the rows are removed with their editor.
        db.execSQL( "CREATE TABLE IF NOT EXISTS editor_range ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,editor_id INTEGER  NOT NULL,uom TEXT  NOT NULL,subset TEXT ,min INTEGER ,max INTEGER ,nls TEXT ,step INTEGER ,prec INTEGER ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(editor_id) REFERENCES editors (_id)  ON DELETE CASCADE , UNIQUE  (editor_id,uom)  )" );
        // Each language and country pair is stored once per hub, family and instance. The nls_
        // tables below cascade from both this table and hubs.
        db.execSQL( "CREATE TABLE IF NOT EXISTS nls ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,family_enum_id INTEGER  NOT NULL,instance INTEGER  NOT NULL,language_code TEXT  NOT NULL,country_code TEXT  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,family_enum_id,instance,language_code,country_code)  )" );
        // Unlike node_defs, node_def_id here is the TEXT identifier, not a row reference.
        db.execSQL( "CREATE TABLE IF NOT EXISTS nls_node_def ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,node_def_id TEXT  NOT NULL,name TEXT  NOT NULL,icon TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,node_def_id)  )" );
        // Same shape and unique key as nls_command_names just below.
        db.execSQL( "CREATE TABLE IF NOT EXISTS nls_status_names ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,status_id TEXT  NOT NULL,node_def_nls TEXT  NOT NULL,name TEXT  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,status_id,node_def_nls)  )" );
        db.execSQL( "CREATE TABLE IF NOT EXISTS nls_command_names ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,status_id TEXT  NOT NULL,node_def_nls TEXT  NOT NULL,name TEXT  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,status_id,node_def_nls)  )" );
        // Maps a (range_nls, value) pair to a display name within one nls set.
        db.execSQL( "CREATE TABLE IF NOT EXISTS nls_name_mapped_values ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,range_nls TEXT  NOT NULL,value TEXT  NOT NULL,name TEXT  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,range_nls,value)  )" );
        db.execSQL( "CREATE TABLE IF NOT EXISTS nls_node_def_nls_icons ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,node_def_nls TEXT  NOT NULL,icon TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,node_def_nls)  )" );
        db.execSQL( "CREATE TABLE IF NOT EXISTS nls_command_parameter_names ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,node_def_nls TEXT  NOT NULL,editor_id TEXT  NOT NULL,p_id TEXT  NOT NULL,name TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,node_def_nls,editor_id,p_id)  )" );
        // Keyed per hub, family and instance like node_defs and editors.
        db.execSQL( "CREATE TABLE IF NOT EXISTS link_def ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,family_enum_id INTEGER  NOT NULL,instance INTEGER  NOT NULL,link_def_id TEXT  NOT NULL,protocol TEXT ,cmd INTEGER ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,family_enum_id,instance,link_def_id)  )" );
        // Parameters cascade from their link_def row, and NULL p_id values are not held unique.
        db.execSQL( "CREATE TABLE IF NOT EXISTS link_def_parameters ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,link_def_id INTEGER  NOT NULL,p_id TEXT ,p_editor TEXT ,init_value TEXT ,init_uom TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(link_def_id) REFERENCES link_def (_id)  ON DELETE CASCADE , UNIQUE  (link_def_id,p_id)  )" );
    }

    //builds the node status relations table under the given name, so an upgrade can create it under a temporary name and rename it.
    public final String createNodeStatusRelationsTable( final String tableName ) {

        // The separator goes before every column after hub_id; the first separator is already in
        // the _id text.
        final String LINE_SEP = ",";
        final String IS_NOT_NULL = " NOT NULL";

        final StringBuilder stBuilder = new StringBuilder();

        // The name is appended unquoted, so it must be a plain SQL identifier. For
        // "node_status_relations_new" the text starts "CREATE TABLE IF NOT EXISTS
        // node_status_relations_new (_id INTEGER PRIMARY KEY AUTOINCREMENT, hub_id INTEGER  NOT
        // NULL,device_id".
        stBuilder.append( "CREATE TABLE IF NOT EXISTS " ).append( tableName ).append( " (" );
            stBuilder.append( "_id" ).append( " INTEGER PRIMARY KEY AUTOINCREMENT, " );
            stBuilder.append( "hub_id" ).append( " INTEGER " ).append( IS_NOT_NULL );
            stBuilder.append( LINE_SEP ).append( "device_id" ).append( " INTEGER " ).append( IS_NOT_NULL );
            stBuilder.append( LINE_SEP ).append( "action_string" ).append( " TEXT " ).append( IS_NOT_NULL );
            stBuilder.append( LINE_SEP ).append( "value" ).append( " INTEGER " );
            stBuilder.append( LINE_SEP ).append( "uom" ).append( " TEXT " );
            stBuilder.append( LINE_SEP ).append( "precision" ).append( " INTEGER " );
            stBuilder.append( LINE_SEP ).append( "formatted" ).append( " TEXT " );
            stBuilder.append( LINE_SEP ).append( "hide" ).append( " INTEGER " ).append( IS_NOT_NULL );
            stBuilder.append( LINE_SEP ).append( "col_sequence" ).append( " INTEGER " ).append( IS_NOT_NULL );
            stBuilder.append( LINE_SEP ).append( "last_update_time" ).append( " INTEGER " ).append( IS_NOT_NULL );
            stBuilder.append( ",  FOREIGN KEY " ).append( "( " ).append( "hub_id" ).append( ")  " );
            stBuilder.append( " REFERENCES " ).append( "hubs" ).append( " (" ).append( "_id" ).append( ") " );
            stBuilder.append( " ON DELETE CASCADE " );
            stBuilder.append( "," ).append( "  FOREIGN KEY " ).append( "( " ).append( "device_id" ).append( ")  " );
            stBuilder.append( " REFERENCES " ).append( "devices" ).append( " (" ).append( "_id" ).append( ") " );
            stBuilder.append( " ON DELETE CASCADE " );
            // With REPLACE on this key, a second insert for device 5 and the same action_string
            // deletes the first row and writes the new one. The new row gets a fresh _id when none
            // is given.
            stBuilder.append( "," ).append( " UNIQUE " ).append( " (" ).append( "device_id" ).append( "," );
            stBuilder.append( "action_string" ).append( ") " );
            stBuilder.append( "ON CONFLICT REPLACE " );
            // This second key keeps the default conflict rule, so a repeated col_sequence makes
            // the insert fail instead of replacing.
            stBuilder.append( "," ).append( " UNIQUE " ).append( " ( " ).append( "col_sequence" );
        // The first parenthesis closes the col_sequence key and the second closes the column list.
        stBuilder.append( " ) )" );

        // Only the SQL text is returned; the caller runs it.
        return stBuilder.toString();
    }

    /**
     * Builds the node_def_accepts definition under the given name, for onCreate and for the
     * version 5 rebuild.
     */
    public final String createNodeDefAcceptsTable( final String tableName ) {

        final String LINE_SEP = ",";

        StringBuilder stBuilder;

        // For "node_def_accepts_new" this gives "CREATE TABLE IF NOT EXISTS node_def_accepts_new (
        // _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL"; the double spaces are
        // valid SQL.
        stBuilder = new StringBuilder( "CREATE TABLE IF NOT EXISTS " ).append( tableName ).append( " ( " );

        stBuilder.append( "_id" ).append( " INTEGER PRIMARY KEY AUTOINCREMENT " );
        stBuilder.append( LINE_SEP ).append( "hub_id" ).append( " INTEGER " ).append( " NOT NULL" );
        stBuilder.append( LINE_SEP ).append( "node_def_id" ).append( " INTEGER " ).append( " NOT NULL" );
        stBuilder.append( LINE_SEP ).append( "cmd_id" ).append( " TEXT " ).append( " NOT NULL" );
        stBuilder.append( LINE_SEP ).append( "hide" ).append( " INTEGER " ).append( " NOT NULL" );
        stBuilder.append( LINE_SEP ).append( "col_sequence" ).append( " INTEGER " ).append( " NOT NULL" );
        stBuilder.append( LINE_SEP ).append( "last_update_time" ).append( " INTEGER " ).append( " NOT NULL" );

        //foreign key
        stBuilder.append( LINE_SEP ).append( " FOREIGN KEY" ).append( "(" ).append( "node_def_id" ).append( ") REFERENCES " ).append( "node_defs" ).append( " (" ).append( "_id" ).append( ") " );
        // Only node_def_id has a foreign key, so the rows reach hubs through node_defs: deleting a
        // hub deletes its node_defs rows, and those delete these.
        stBuilder.append( " ON DELETE CASCADE " );


        // This key has no ON CONFLICT clause, so a repeated (node_def_id, cmd_id) pair makes the
        // insert fail.
        stBuilder.append( LINE_SEP ).append( " UNIQUE " ).append( " (" );
        stBuilder.append( "node_def_id" ).append( "," );
        stBuilder.append( "cmd_id" ).append( ") " );


        // As in node_status_relations, col_sequence is unique across the whole table.
        stBuilder.append( LINE_SEP ).append( " UNIQUE " ).append( " ( " ).append( "col_sequence" ).append( " ) " );


        // Closes the column list that was opened with " ( ".
        stBuilder.append( " )" );

        return stBuilder.toString();
    }

    /**
     * Runs on every opening, after onCreate or onUpgrade when either of them runs.
     */
    @Override
    public void onOpen( final SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL("PRAGMA foreign_keys=ON");
    }

    //each case falls through so that every later upgrade step is applied as well.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Verbose log only; it records neither version number.
        Log.v( TAG, "onUpgrade" );

        // onUpgrade runs before onOpen, so enforcement is set here for the steps below.
        db.execSQL( "PRAGMA foreign_keys = ON " );

        // The cases have no break until case 8, so an old version of 4 runs cases 4, 5, 6, 7 and 8
        // in order. Values outside 1 to 8 reach default and change nothing.
        switch( oldVersion ) {
            // ADD COLUMN leaves both new columns NULL in existing hub rows.
            case 1 : {
                db.execSQL( "ALTER TABLE hubs ADD COLUMN uuid TEXT " );
                db.execSQL( "ALTER TABLE hubs ADD COLUMN root_name TEXT " );
            }
            // Each CREATE in the cases matches the text in onCreate, so an upgraded database ends
            // with the same table definitions as a fresh one.
            case 2 : {

                db.execSQL( "CREATE TABLE IF NOT EXISTS nls_node_def_nls_icons ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,node_def_nls TEXT  NOT NULL,icon TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,node_def_nls)  )" );

            }
            case 3 : {

                db.execSQL( "CREATE TABLE IF NOT EXISTS nls_command_parameter_names ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,nls_id INTEGER  NOT NULL,node_def_nls TEXT  NOT NULL,editor_id TEXT  NOT NULL,p_id TEXT  NOT NULL,name TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , FOREIGN KEY(nls_id) REFERENCES nls (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,nls_id,node_def_nls,editor_id,p_id)  )" );
            }
            // portal_accounts is created first so that the column added below has a table to
            // reference.
            case 4 : {

                db.execSQL( "CREATE TABLE IF NOT EXISTS portal_accounts( _id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT  NOT NULL UNIQUE ,account_type INTEGER  NOT NULL,user_id TEXT  UNIQUE ,refresh_time INTEGER ) " );

                // SQLite requires a non-null default when adding a NOT NULL column, so existing
                // hubs get 0.
                db.execSQL( "ALTER TABLE hubs ADD COLUMN use_portal_account INTEGER  NOT NULL DEFAULT 0" );
                // Added without a default, so existing hubs start with NULL here.
                db.execSQL( "ALTER TABLE hubs ADD COLUMN portal_account_id INTEGER  REFERENCES portal_accounts (_id)  ON DELETE SET NULL " );

            }
            // Adds col_sequence with a UNIQUE key to two tables. ALTER TABLE ADD COLUMN cannot add
            // a UNIQUE column, so each table is rebuilt by copying, dropping and renaming.
            case 5 : {

                // Enforcement is turned off for the rebuild and on again at the end of this case.
                // While it is on, SQLite's DROP TABLE runs an implicit delete that applies the ON
                // DELETE actions of child tables such as favorites.
                db.execSQL( "PRAGMA foreign_keys = OFF " );

                // Groups both table rebuilds into one explicit transaction, which ends at the
                // COMMIT below.
                db.execSQL( "BEGIN TRANSACTION" );

                //create the new table then insert all of the data.
                db.execSQL( this.createNodeStatusRelationsTable("node_status_relations_new") );

                //existing rows take their primary key as col_sequence.
                db.execSQL( "INSERT INTO node_status_relations_new ( _id,hub_id,device_id,action_string,value,uom,precision,formatted,hide,col_sequence,last_update_time ) SELECT _id,hub_id,device_id,action_string,value,uom,precision,formatted,hide,_id,last_update_time FROM node_status_relations " );

                // Dropped only after the copy, since the rows are read from this table.
                db.execSQL( "DROP TABLE node_status_relations" );

                // The rename must follow the drop, because the old name must be free. The copy
                // kept each _id, so rows in other tables that hold those ids still match.
                db.execSQL( "ALTER TABLE node_status_relations_new RENAME TO node_status_relations " );

                // Same copy, drop and rename steps for node_def_accepts;
                // node_def_accepts_parameters keeps its links because _id values are copied
                // unchanged.
                db.execSQL( this.createNodeDefAcceptsTable("node_def_accepts_new") );

                // As above, col_sequence takes each row's _id, and those ids are already distinct,
                // so the new UNIQUE key holds.
                db.execSQL( "INSERT INTO node_def_accepts_new ( _id,hub_id,node_def_id,cmd_id,hide,col_sequence,last_update_time  ) SELECT _id,hub_id,node_def_id,cmd_id,hide,_id,last_update_time FROM node_def_accepts " );

                db.execSQL( "DROP TABLE node_def_accepts" );

                db.execSQL( "ALTER TABLE node_def_accepts_new RENAME TO node_def_accepts " );

                // Ends the transaction begun above, after both tables are renamed.
                db.execSQL( "COMMIT" );

                // Enforcement goes back on before the later cases create more tables.
                db.execSQL( "PRAGMA foreign_keys = ON " );
            }
            // favorites_accepts_command must exist before favorites_accepts_command_parameters,
            // which references it.
            case 6 : {
                //create two new tables as part of this version upgrade
                db.execSQL( "CREATE TABLE IF NOT EXISTS favorites_accepts_command ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,favorite_id INTEGER  NOT NULL,node_id INTEGER ,node_def_accepts_id INTEGER ,type INTEGER  NOT NULL,note TEXT ,col_sequence INTEGER  NOT NULL,value INTEGER , FOREIGN KEY(favorite_id) REFERENCES favorites (_id)  ON DELETE CASCADE , FOREIGN KEY(node_def_accepts_id) REFERENCES node_def_accepts (_id)  ON DELETE CASCADE , UNIQUE  ( col_sequence )  ) " );

                db.execSQL( "CREATE TABLE IF NOT EXISTS favorites_accepts_command_parameters ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,favorite_accepts_id INTEGER  NOT NULL,node_def_accepts_parameters_id INTEGER  NOT NULL,value TEXT  NOT NULL,uom TEXT  NOT NULL,prec INTEGER , FOREIGN KEY(favorite_accepts_id) REFERENCES favorites_accepts_command (_id)  ON DELETE CASCADE , FOREIGN KEY(node_def_accepts_parameters_id) REFERENCES node_def_accepts_parameters (_id)  ON DELETE CASCADE  UNIQUE  (favorite_accepts_id,node_def_accepts_parameters_id) ON CONFLICT REPLACE  ) " );

            }
            // Adds node_def_sends and the custom name table for status rows, as defined in
            // onCreate.
            case 7 : {
                db.execSQL( "CREATE TABLE IF NOT EXISTS node_def_sends ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,node_def_id INTEGER  NOT NULL,cmd_id TEXT  NOT NULL,last_update_time INTEGER  NOT NULL, FOREIGN KEY(node_def_id) REFERENCES node_defs (_id)  ON DELETE CASCADE , UNIQUE  (node_def_id,cmd_id)  )" );
                db.execSQL( "CREATE TABLE IF NOT EXISTS custom_name_mapped_values ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,node_status_relations INTEGER  NOT NULL,value INTEGER  NOT NULL,name TEXT  NOT NULL, FOREIGN KEY(node_status_relations) REFERENCES node_status_relations (_id)  ON DELETE CASCADE , UNIQUE  (node_status_relations,value)  )" );
            }
            // link_def is created before link_def_parameters, which references it.
            case 8 : {
                db.execSQL( "CREATE TABLE IF NOT EXISTS link_def ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,hub_id INTEGER  NOT NULL,family_enum_id INTEGER  NOT NULL,instance INTEGER  NOT NULL,link_def_id TEXT  NOT NULL,protocol TEXT ,cmd INTEGER ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(hub_id) REFERENCES hubs (_id)  ON DELETE CASCADE , UNIQUE  (hub_id,family_enum_id,instance,link_def_id)  )" );

                db.execSQL( "CREATE TABLE IF NOT EXISTS link_def_parameters ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,link_def_id INTEGER  NOT NULL,p_id TEXT ,p_editor TEXT ,init_value TEXT ,init_uom TEXT ,last_update_time INTEGER  NOT NULL, FOREIGN KEY(link_def_id) REFERENCES link_def (_id)  ON DELETE CASCADE , UNIQUE  (link_def_id,p_id)  )" );
                // This is the only break in the chain, so case 8 is the last step applied for any
                // old version.
                break;
            }

            // Reached for versions that have no case.
            default: { break; }
        }
    }
}
