/*
 * Runs a full sync of a stored hub against a HubStandIn that is started for each test, then checks
 * the result on screen and in the devices table. Each test stores a hub with Hubs.add and calls
 * Hubs.sync, which returns once the sync thread has ended, and then reads the dialogue's texts.
 * setUp and tearDown give each test its own hub and stop that hub afterwards.
 */
package com.telrenix.udmobile.activities.syncDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.widget.TextView;
import com.telrenix.udmobile.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/**
 * Job B7: syncing a stored hub through SyncDialogueActivity and SyncService against the hub
 * stand-in fills the tables Home shows; a hub whose uuid differs from the stored one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDialogueActivityTest {

    private HubStandIn hub;

    @Before
    public void setUp() {
        hub = Hubs.start();
    }

    @After
    public void tearDown() {
        hub.stop();
    }

    @Test
    public void syncFillsNodesScenesProgramsAndVariables() throws Exception {
        SyncDialogueActivity activity = Hubs.sync(Hubs.add(hub, null));
        // On success the empty-view text is the finish string upper-cased.
        assertEquals(activity.getString(R.string.finish).toUpperCase(), text(activity, R.id.empty_view_iot_items_list));
        // Each count checks its own app_node_type group, so a sync that fills only some groups
        // fails; 104 and 105 are counted together.
        assertTrue(Hubs.count("devices", "app_node_type = 100") > 0);
        assertTrue(Hubs.count("devices", "app_node_type = 102") > 0);
        assertTrue(Hubs.count("devices", "app_node_type = 103") > 0);
        assertTrue(Hubs.count("devices", "app_node_type IN (104, 105)") > 0);
        assertTrue(Hubs.count("devices", "app_node_type = 109") > 0);
        // Pressing continue after a finished sync must close the dialogue with RESULT_OK.
        activity.continueButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anAddressTypedWithItsPortSyncs() throws Exception {
        long hubId = Hubs.add(hub, null);
        ContentValues address = new ContentValues();
        // The address now holds the port inside the URL while local_port holds it as well, and the
        // sync must still reach the hub.
        address.put("local_ip_address", "http://127.0.0.1:" + hub.httpPort());
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(Hubs.BASE, "hubs/" + hubId), address, null, null);
        SyncDialogueActivity activity = Hubs.sync(hubId);
        assertEquals(activity.getString(R.string.finish).toUpperCase(), text(activity, R.id.empty_view_iot_items_list));
    }

    @Test
    public void aHubWithAnotherUuidIsRefused() throws Exception {
        // The stored uuid differs from the one the hub reports, so the sync is refused and the
        // device count stays at zero.
        SyncDialogueActivity activity = Hubs.sync(Hubs.add(hub, "00:00:00:00:00:00"));
        assertEquals(activity.getString(R.string.could_net_perform_sync), text(activity, R.id.empty_view_iot_items_list));
        assertTrue(text(activity, R.id.text_view_error).startsWith("UUID does not match"));
        assertEquals(0, Hubs.count("devices", "app_node_type = 100"));
    }

    private static String text(SyncDialogueActivity activity, int id) {
        // String.valueOf turns the CharSequence into a String and gives "null" if getText returns
        // null.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
