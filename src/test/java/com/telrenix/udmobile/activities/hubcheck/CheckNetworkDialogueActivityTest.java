/*
 * Tests CheckNetworkDialogueActivity's local connection check against a HubStandIn HTTP server,
 * once with the right password and once with a wrong one. Each test inserts a hub row through the
 * content resolver, with the password encrypted by KeyStoreCipher. It then opens the dialogue for
 * that row id and reads the message it shows after its progress bar is gone. The key store
 * replacement is installed before any encryption runs.
 */
package com.telrenix.udmobile.activities.hubcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.enums.EnumMappings;
import app.isy.database.DatabaseContract.HubColumns;
import app.util.KeyStoreCipher;
import com.telrenix.udmobile.activities.CheckNetworkDialogueActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.hub.HubStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;

/** Job H5: test a stored system's local connection against the hub stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckNetworkDialogueActivityTest {

    private HubStandIn hub;

    @Before
    public void startHub() {
        AndroidKeyStoreStandIn.install();
        hub = HubStandIn.start(0, 0);
    }

    @After
    public void stopHub() {
        hub.stop();
    }

    @Test
    public void localCheckSucceeds() throws Exception {
        // The exact success text the dialogue puts in emptyView.
        assertEquals("Connection Successful!", check(saveSystem("admin")));
    }

    @Test
    public void wrongPasswordReportsInvalidCredentials() throws Exception {
        // Only the first line is fixed; more text follows the newline.
        assertTrue(check(saveSystem("wrong")).startsWith("Invalid Credentials\n"));
    }

    /** Writes the hub row as SystemsActivity.saveSystem does for "Only Use Local Connection". */
    private long saveSystem(String password) throws Exception {
        // Only the password differs between the two tests. The username is always admin, so the
        // wrong case isolates a password mismatch.
        ContentValues values = new ContentValues();
        values.put("name", "Stand-in");
        values.put("type", EnumMappings.getHubTypeValue(1));
        values.put("local_ip_address", "http://127.0.0.1");
        // The port is stored as text, not as an integer.
        values.put("local_port", String.valueOf(hub.httpPort()));
        values.put("local_username", "admin");
        values.put("always_local", EnumMappings.getBooleanValue(2));
        values.put("local_password", new KeyStoreCipher("KeypadKeystoreAlias").encrypt(password));
        // These five flags all get getBooleanValue(1), while always_local above gets
        // getBooleanValue(2).
        for (String flag : new String[] {"use_portal_account", "socket_persistence_status", "program_request_status",
                "state_variable_request_status", "integer_variable_request_status"}) {
            values.put(flag, EnumMappings.getBooleanValue(1));
        }
        // insert returns the new row's URI, and its last path segment is the row id. parseLong
        // throws if that segment is not numeric.
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(HubColumns.contentUri, values).getLastPathSegment());
    }

    /** Opens the local check as SystemsActivity.openNetworkCheck does; the bar hides after the message. */
    private static String check(long hubId) throws InterruptedException {
        // Type 1 selects the local connection check for the hub row given by BUNDLE_KEY_HUB_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckNetworkDialogueActivity.class);
        intent.putExtra("BUNDLE_KEY_HUB_ID", hubId);
        intent.putExtra("BUNDLE_KEY_CONNECTION_TYPE", 1);
        CheckNetworkDialogueActivity activity = Robolectric.buildActivity(CheckNetworkDialogueActivity.class, intent).setup().get();
        // Polls up to 100 times with 100 ms sleeps, about 10 seconds, idling the main looper each
        // time so the background check's posted results run. If the bar never hides, whatever text
        // is showing is returned and the assertion fails on it.
        for (int i = 0; i < 100 && activity.progressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.emptyView.getText().toString();
    }
}
