/*
 * Builds the app database through IsyDatabaseHelper, inserts one hub and one device pointing at
 * it, deletes the hub and checks that no device row remains, which shows that deleting a hub
 * reaches its devices.
 */
package app.isy.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job A6: the local database that every screen reads. */
@RunWith(RobolectricTestRunner.class)
public class IsyDatabaseHelperTest {

    @Test
    public void deletingAHubCascadesToItsDevices() {
        SQLiteDatabase db = new IsyDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues hub = new ContentValues();
        hub.put("name", "Hub");
        hub.put("type", 1);
        hub.put("use_portal_account", 0);
        hub.put("socket_persistence_status", 0);
        hub.put("program_request_status", 0);
        hub.put("state_variable_request_status", 0);
        hub.put("integer_variable_request_status", 0);
        // insertOrThrow throws on a rejected row instead of returning -1, so a constraint failure
        // stops the test here rather than hiding behind the final count.
        long hubId = db.insertOrThrow("hubs", null, hub);
        ContentValues device = new ContentValues();
        device.put("hub_id", hubId);
        device.put("node_address", "1 2 3 1");
        device.put("node_name", "Lamp");
        device.put("app_node_type", 1);
        device.put("main_control_name", "ST");
        device.put("device_hide", 0);
        device.put("last_update_time", 0);
        db.insertOrThrow("devices", null, device);
        db.delete("hubs", "_id=?", new String[]{String.valueOf(hubId)});
        // queryNumEntries counts every row in the table, so this check holds only because the test
        // inserted the sole device.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "devices"));
    }
}
