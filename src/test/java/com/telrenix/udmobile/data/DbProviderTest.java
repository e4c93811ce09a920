/*
 * Checks the content provider at two levels. The first test makes an insert, a single-row query, a
 * delete and a list query on networks. The second resolves a parameter name from NLS rows through
 * a joined URI. That test writes its rows with raw SQL through IsyDatabaseHelper and reads them
 * back through the ContentResolver, so both must reach the same database.
 */
package com.telrenix.udmobile.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import app.isy.database.IsyDatabaseHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job A6: the local database, read and written through DbProvider by content URI. */
@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

    @Test
    public void insertQueryAndDeleteANetwork() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri networks = Uri.parse("content://com.telrenix.udmobile.database/networks");
        ContentValues values = new ContentValues();
        values.put("name", "Home");
        values.put("ssid", "home-wifi");
        // The returned URI ends in the new row id, which the single-row query and the delete both
        // reuse.
        Uri row = resolver.insert(networks, values);
        // Appending the id selects only that row.
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(networks, ContentUris.parseId(row)), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("home-wifi", cursor.getString(cursor.getColumnIndexOrThrow("ssid")));
        }
        // delete returns the number of rows removed, and 1 means only the inserted row matched.
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(networks, null, null, null, null)) {
            // After the delete the table holds no rows again, because this test inserted only the
            // one.
            assertEquals(0, cursor.getCount());
        }
    }

    /** A command parameter takes the name that its own node definition's NLS gives it. */
    @Test
    public void aParameterIsNamedByItsNodeDefinition() {
        SQLiteDatabase db = new IsyDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO hubs (_id, name, type, use_portal_account, socket_persistence_status, program_request_status, state_variable_request_status, integer_variable_request_status) VALUES (1, 'Hub', 1, 0, 0, 0, 0, 0)");
        // node_def_nls 'DIM' is the key that the parameter-name lookup has to match.
        db.execSQL("INSERT INTO node_defs (_id, hub_id, family_enum_id, instance, node_def_id, node_def_nls, last_update_time) VALUES (1, 1, 1, 1, 'Dimmer', 'DIM', 0)");
        db.execSQL("INSERT INTO node_def_accepts (_id, hub_id, node_def_id, cmd_id, hide, col_sequence, last_update_time) VALUES (1, 1, 1, 'DON', 0, 1, 0)");
        db.execSQL("INSERT INTO node_def_accepts_parameters (hub_id, node_def_accepts_id, p_id, p_editor, last_update_time) VALUES (1, 1, 'RR', 'RAMP', 0)");
        db.execSQL("INSERT INTO nls (_id, hub_id, family_enum_id, instance, language_code, country_code, last_update_time) VALUES (1, 1, 1, 1, 'en', 'US', 0)");
        // There are two names for the same p_id RR, and only the DIM row belongs to the Dimmer
        // definition; the FAN row catches a join that takes the wrong name or both names.
        db.execSQL("INSERT INTO nls_command_parameter_names (hub_id, nls_id, node_def_nls, editor_id, p_id, name, last_update_time) VALUES (1, 1, 'DIM', 'NULL', 'RR', 'Ramp Rate', 0), (1, 1, 'FAN', 'NULL', 'RR', 'Fan Ramp', 0)");
        Uri joined = Uri.parse("content://com.telrenix.udmobile.database/JOIN_NODE_ACCEPTS_PARAMS_JOIN_NODE_DEF_ACCEPTS");
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(joined, null, null, null, null)) {
            // A join on p_id alone would return two rows here, one for each name.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The joined column must carry the name from the NLS row whose node_def_nls matches.
            assertEquals("Ramp Rate", cursor.getString(cursor.getColumnIndexOrThrow("PID_AND_NODE_DEF_NLS_COLUMN")));
        }
    }
}
