/*
 * Drives the network picker end to end through the content provider: it inserts a hub and a
 * network row, opens SqlListDialogActivity on the networks URI with the hub id as a string extra,
 * clicks the first list row, and then reads hub_network_relations to check that exactly one row
 * ties that hub to that network.
 */
package com.telrenix.udmobile.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.SqlListDialogActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job H8: link a local network to a saved system by picking it from the network list. */
@RunWith(RobolectricTestRunner.class)
public class SqlListDialogActivityTest {

    /**
     * Every URI below is built from this prefix, with the table name appended straight after the
     * slash.
     */
    private static final String BASE = "content://com.telrenix.udmobile.database/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void pickingANetworkLinksItToTheSystem() {
        // The hub row has to exist before the activity opens, because its id travels in the
        // intent.
        long hubId = insertHub();
        ContentValues network = new ContentValues();
        network.put("name", "Home");
        network.put("ssid", "home-wifi");
        long networkId = ContentUris.parseId(resolver.insert(Uri.parse(BASE + "networks"), network));

        SqlListDialogActivity activity = Robolectric.buildActivity(SqlListDialogActivity.class, listIntent(hubId)).setup().get();
        // Idling runs the queued main-thread work, such as filling the list, before the click.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        // Position 0 is the only network inserted, so this click picks the Home row.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        // The activity finishing after the click shows that the pick was handled.
        assertTrue(activity.isFinishing());
        try (Cursor cursor = resolver.query(Uri.parse(BASE + "hub_network_relations"), null, null, null, null)) {
            // Exactly one relation row is required, so a duplicate insert or a leftover row fails
            // here.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(hubId, cursor.getLong(cursor.getColumnIndexOrThrow("hub_id")));
            assertEquals(networkId, cursor.getLong(cursor.getColumnIndexOrThrow("network_id")));
        }
    }

    /** As SystemsActivity.openHubSqlList builds it. */
    private static Intent listIntent(long hubId) {
        // The hub id is sent as its decimal String, so id 1 becomes "1".
        return new Intent(RuntimeEnvironment.getApplication(), SqlListDialogActivity.class)
                .setData(Uri.parse(BASE + "networks"))
                .putExtra("EXTRA_HUB_ID", String.valueOf(hubId));
    }

    private long insertHub() {
        ContentValues hub = new ContentValues();
        hub.put("name", "House");
        hub.put("type", 2);
        hub.put("local_ip_address", "127.0.0.1");
        hub.put("use_portal_account", 0);
        hub.put("socket_persistence_status", 0);
        hub.put("program_request_status", 0);
        hub.put("state_variable_request_status", 0);
        hub.put("integer_variable_request_status", 0);
        // parseId reads the new row id from the end of the URI that insert returns, so a URI
        // ending in hubs/1 gives 1.
        return ContentUris.parseId(resolver.insert(Uri.parse(BASE + "hubs"), hub));
    }
}
