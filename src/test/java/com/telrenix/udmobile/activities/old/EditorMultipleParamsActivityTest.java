package com.telrenix.udmobile.activities.old;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import app.model.DatabaseContract;
import c.c.app.isy.nodes.NodeBundles;
import com.telrenix.udmobile.R;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Job I1: the old multi-parameter editor, started by intent for the thermostat, sends SETSP with both set points and their units. */
@RunWith(RobolectricTestRunner.class)
public class EditorMultipleParamsActivityTest {

    private static final String THERMOSTAT = "1A 2B 3E 1";

    private HubStandIn hub;

    @After
    public void tearDown() {
        hub.stop();
    }

    @Test
    public void sendsBothValuesOfATwoParameterCommand() throws Exception {
        hub = Hubs.start();
        long hubId = Hubs.add(hub, null);
        // The two provider queries below read the device and accept rows that exist only after
        // this sync.
        Hubs.sync(hubId);
        Bundle extras;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DatabaseContract.JOIN_DEVICES_URI, null,
                "devices.node_address = ? AND devices.hub_id = ?", new String[] {THERMOSTAT, String.valueOf(hubId)}, null)) {
            assertTrue(c.moveToFirst());
            // Turns the joined device row into the bundle the editor reads; the SETSP accept id,
            // command id and mapped name are added to it below.
            extras = NodeBundles.toBundle(c, false);
        }
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.withAppendedPath(Hubs.BASE, "node_def_accepts"),
                null, "cmd_id = 'SETSP'", null, null)) {
            assertTrue(c.moveToFirst());
            // Passes the _id of the SETSP accept row under the editor's accepts-id key.
            extras.putLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", c.getLong(c.getColumnIndexOrThrow("_id")));
        }
        extras.putString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_ID_STRING", "SETSP");
        extras.putString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_MAPPED_NAME_STRING", "Set Setpoints");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorMultipleParamsActivityVersionTwo.class).putExtras(extras);
        EditorMultipleParamsActivityVersionTwo editor = Robolectric.buildActivity(EditorMultipleParamsActivityVersionTwo.class, intent).setup().get();
        // The editor loads its parameters asynchronously, and it is ready once both SETSP
        // parameters are listed and no load id is still pending.
        assertTrue(Hubs.await(() -> editor.paramItems.size() == 2 && editor.loadingIds.isEmpty(), 10));

        // the heat set point's row opens the value picker; 72 is picked there
        int heat = "CLISPH".equals(editor.paramItems.get(0).programName) ? 0 : 1;
        // The parameter order is not fixed, so heat is 0 or 1 depending on which row carries
        // CLISPH, and the cool row is then 1 - heat.
        click(editor.listView, heat);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker is built from the exact intent the editor started, so it sees the same extras
        // the editor put on it.
        EditorMultiplePicketActivity picker = Robolectric.buildActivity(EditorMultiplePicketActivity.class, pick).setup().get();
        assertTrue(Hubs.await(() -> picker.mRangeAdapter != null, 10));
        // Position 32 (72 - 40) picks 72 when the picker's range starts at 40 in steps of one,
        // which is the 40 the cool set point keeps.
        click(picker.mListView, 72 - 40);
        // Robolectric does not route results between activities built separately, so the picker's
        // result code and intent are handed to the editor by hand.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the cool set point's unit button opens the unit picker; Celsius (uom 4) is picked there
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt only sees laid-out rows, and the idle above lets the list redraw after the
        // first result before the cool row's button is read.
        editor.listView.getChildAt(1 - heat).findViewById(R.id.button_default).performClick();
        Intent unit = shadowOf(editor).getNextStartedActivityForResult().intent;
        PickUomActivity units = Robolectric.buildActivity(PickUomActivity.class, unit).setup().get();
        assertTrue(Hubs.await(() -> units.uomCursor != null, 10));
        units.uomCursor.moveToFirst();
        // Picks row 0 when the cursor's first uom is 4, otherwise row 1.
        click(units.listView, "4".equals(units.uomCursor.getString(units.uomCursor.getColumnIndexOrThrow("uom"))) ? 0 : 1);
        shadowOf(editor).receiveResult(unit, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());

        // Update in the list's footer sends the command; the cool set point keeps its first value, 40
        editor.listView.getAdapter().getView(2, null, editor.listView).findViewById(R.id.button_update).performClick();
        assertTrue(Hubs.await(() -> status().contains("id=\"CLISPH\" value=\"72\" formatted=\"72\u00b0F\" uom=\"17\"")
                && status().contains("id=\"CLISPC\" value=\"40\" formatted=\"40\u00b0C\" uom=\"4\""), 10));
    }

    private static void click(ListView list, int position) {
        // Builds the row view and passes the position as both position and id, which fires the
        // list's item-click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The stand-in's status of the thermostat, as GET /rest/status/<addr> returns it. */
    private String status() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + hub.httpPort() + "/rest/status/"
                    + THERMOSTAT.replace(" ", "%20")).openConnection();
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Rethrows I/O failures as an unchecked assertion error, so the status() calls inside
            // the await lambda need no checked exception.
            throw new AssertionError(e);
        }
    }
}
