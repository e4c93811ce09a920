/*
 * Robolectric tests that open the node dashboard (PelmeTix) in a freshly set-up MainActivity and
 * drive it against a HubStandIn that has been added and synced before each test. Each test builds
 * the dashboard's navigation bundle from the app's content provider, navigates to it, and waits
 * until its node info, status cursor and accepts cursor are loaded. Rows are then found by mapping
 * a cursor position to an adapter position through the adapter's item list, clicked, and checked
 * either in the views or in the hub's REST status. Two tests start the subscription service, which
 * tearDown must destroy before the hub stops.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.model.DatabaseContract;
import app.pelmetix.viewmodel.PelmeTixAdapter;
import app.ui.entry.NodeParamDialog;
import app.ui.measure.SelectMeasurementDialog;
import app.ui.nodeparam.model.ParamDialogFragment;
import app.util.Quad;
import c.c.app.isy.nodes.NodeBundles;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Jobs C1 to C5: the node dashboard (PelmeTix) opened from Home, its commands and editors against the hub stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Node addresses as the hub reports them; status() escapes their spaces before putting them in
     * a URL.
     */
    private static final String LAMP = "1A 2B 3C 1";
    private static final String THERMOSTAT = "1A 2B 3E 1";
    private static final String PORCH = "1A 2B 3D 1";

    private HubStandIn hub;
    private long hubId;
    private MainActivity activity;
    /**
     * Set only by startSubscriptionService; stays null in tests that never call it, so tearDown
     * skips it.
     */
    private IsySubscriptionService subscription;

    @Before
    public void setUp() throws Exception {
        // Order matters: the hub is added and synced before the activity is built, so the activity
        // starts with the hub's devices already in the database.
        hub = Hubs.start();
        hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Destroyed before the hub stops, so the service is not left running against a stopped
        // hub.
        if (subscription != null) subscription.onDestroy();
        hub.stop();
    }

    @Test
    public void c1_nodeDashboardShowsHeaderStatusAndCommands() {
        PelmeTix dashboard = open(LAMP);
        // Cursor row 0 of the header section is the dashboard's single header row.
        View header = row(dashboard, PelmeTixAdapter.SectionType.header, 0);
        assertEquals(LAMP, text(header, R.id.text_view_address));
        assertEquals("Insteon", text(header, R.id.text_view_family));
        assertEquals("Off", text(statusRow(dashboard, "ST"), R.id.text_view_value));
        assertEquals("Fast On", text(button(dashboard, "DFON"), R.id.button_default));
    }

    @Test
    public void c1_favoriteOpensItsNodesDashboard() {
        // Builds a favorites row by hand that points at the lamp's device and its ST control, so
        // navigation by favorite id alone has to find the node.
        ContentValues values = new ContentValues();
        values.put("child_type", 1);
        values.put("list_layout_type", 1);
        values.put("col_sequence", 1);
        values.put("custom_name", "Reading light");
        values.put("device_id", deviceId(LAMP));
        values.putNull("parent_id");
        values.putNull("favorite_user_icon_path");
        values.putNull("favorite_drawable_sql_value");
        values.putNull("value");
        values.put("control_id", controlId(LAMP, "ST"));
        // The insert returns the new row's URI; its last path segment is the favorite id passed in
        // the bundle.
        Uri row = activity.getContentResolver().insert(Uri.withAppendedPath(Hubs.BASE, "favorites"), values);
        Bundle bundle = new Bundle();
        bundle.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", Long.parseLong(row.getLastPathSegment()));
        PelmeTix dashboard = navigate(bundle);
        assertEquals(LAMP, dashboard.nodeInfo.nodeAddress);
        // The action bar shows the favorite's custom name rather than the node's own name.
        assertEquals("Reading light", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals(LAMP, text(row(dashboard, PelmeTixAdapter.SectionType.header, 0), R.id.text_view_address));
    }

    @Test
    public void c2_oneTapCommandChangesTheHubAndTheDashboard() {
        PelmeTix dashboard = open(LAMP);
        // Started before the click, so the service is already running when the hub's ST changes
        // and the second wait has a path for the update to reach the dashboard.
        startSubscriptionService();
        button(dashboard, "DFON").findViewById(R.id.button_default).performClick();
        // Two separate waits: first that the hub took the command, then that the dashboard's ST
        // row shows the new value.
        assertTrue(Hubs.await(() -> status(LAMP).contains("id=\"ST\" value=\"255\""), 10));
        assertTrue(Hubs.await(() -> "On".equals(text(statusRow(dashboard, "ST"), R.id.text_view_value)), 10));
    }

    @Test
    public void c3_commandWithParametersSendsValueAndUnit() {
        PelmeTix dashboard = open(LAMP);
        button(dashboard, "OL").findViewById(R.id.button_default).performClick();
        ParamDialogFragment params = shown(dashboard, ParamDialogFragment.class);
        // The dialog loads its parameters asynchronously; its rows exist only once paramData is
        // set.
        assertTrue(Hubs.await(() -> params.paramData != null, 10));
        listRow(params.getView(), 0).findViewById(R.id.text_view_value).performClick();
        enter(shown(dashboard, NodeParamDialog.class), "128");
        // Row 0 is the one parameter; the editor's result must be written back into it before
        // sending.
        assertEquals("128", text(listRow(params.getView(), 0), R.id.text_view_value));
        // Row 1 holds the send button, below the single parameter row.
        listRow(params.getView(), 1).findViewById(R.id.button_default).performClick();
        assertTrue(Hubs.await(() -> status(LAMP).contains("id=\"OL\" value=\"128\""), 10));
    }

    /** SETSP's two set points: cool picked in ℉, heat's unit switched to ℃ and its value picked from the ℃ list; the keys and units reach the hub. */
    @Test
    public void c3_setpointsSendThePickedKeysAndUnits() {
        PelmeTix dashboard = open(THERMOSTAT);
        button(dashboard, "SETSP").findViewById(R.id.button_default).performClick();
        ParamDialogFragment params = shown(dashboard, ParamDialogFragment.class);
        assertTrue(Hubs.await(() -> params.paramData != null, 10));
        // The order of the two set points is not fixed, so the cool row is found by pId: if
        // parameter 0 is CLISPC, cool is row 0 and heat row 1; otherwise cool is row 1 and heat
        // row 0.
        int cool = "CLISPC".equals(params.paramData.parameters.get(0).pId) ? 0 : 1;
        listRow(params.getView(), cool).findViewById(R.id.text_view_value).performClick();
        enter(shown(dashboard, NodeParamDialog.class), "60");
        // Tapping the unit name of the heat row opens the unit picker rather than the value
        // editor.
        listRow(params.getView(), 1 - cool).findViewById(R.id.text_view_uom_name).performClick();
        SelectMeasurementDialog units = shown(dashboard, SelectMeasurementDialog.class);
        assertTrue(Hubs.await(() -> units.selectionData != null, 10));
        // Picks the range whose uom is "4", either the first or the second row of the picker,
        // matching uom="4" in the final assertion.
        listRow(units.getView(), "4".equals(units.selectionData.ranges.get(0).uom) ? 0 : 1).performClick();
        // The picker posts its result later, so the main looper is advanced before the heat value
        // is edited in the new unit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        listRow(params.getView(), 1 - cool).findViewById(R.id.text_view_value).performClick();
        enter(shown(dashboard, NodeParamDialog.class), "20");
        // Row 2 is the send button after the two set-point rows.
        listRow(params.getView(), 2).findViewById(R.id.button_default).performClick();
        // Both set points are checked in one wait, each with its own value, formatted text and
        // uom.
        assertTrue(Hubs.await(() -> status(THERMOSTAT).contains("id=\"CLISPC\" value=\"60\" formatted=\"60\u00b0F\" uom=\"17\"")
                && status(THERMOSTAT).contains("id=\"CLISPH\" value=\"20\" formatted=\"20\u00b0C\" uom=\"4\""), 10));
    }

    @Test
    public void c4_statusEditorOffersItsRangeAndSendsTheChoice() {
        PelmeTix dashboard = open(THERMOSTAT);
        statusRow(dashboard, "CLISPH").performClick();
        NodeParamDialog editor = shown(dashboard, NodeParamDialog.class);
        // The editor loads its range asynchronously; node.values is only filled once node is set.
        assertTrue(Hubs.await(() -> editor.node != null, 10));
        // The range's keys run from "40" at the first entry to "95" at the last.
        assertEquals("40", editor.node.values.get(0).key);
        assertEquals("95", editor.node.values.get(editor.node.values.size() - 1).key);
        enter(editor, "72");
        assertTrue(Hubs.await(() -> status(THERMOSTAT).contains("id=\"CLISPH\" value=\"72\""), 10));
    }

    @Test
    public void c5_sceneMemberIconTogglesTheMember() {
        startSubscriptionService();
        // Waits until both the porch and lamp devices have a non-null ST value stored, so the
        // scene rows have member status to work from; exactly two matching rows are required.
        assertTrue(Hubs.await(() -> Hubs.count("node_status_relations", "action_string = 'ST' AND value IS NOT NULL AND device_id IN ("
                + deviceId(PORCH) + ", " + deviceId(LAMP) + ")") == 2, 10));
        PelmeTix dashboard = open("20001");
        // Scene members come from a separate cursor that loads after navigate's three cursors.
        assertTrue(Hubs.await(() -> dashboard.sceneMembersCursor != null, 10));
        // the relay, then the dimmer, whose DON takes an optional on-level
        for (String member : new String[] {PORCH, LAMP}) {
            // Each member's row is found by its position in sceneMembersCursor, then its left icon
            // is tapped, which must turn that member's ST on at the hub.
            row(dashboard, PelmeTixAdapter.SectionType.sceneNodeRelations,
                    position(dashboard.sceneMembersCursor, "node_address", member)).findViewById(R.id.linear_layout_left_icon).performClick();
            assertTrue(Hubs.await(() -> status(member).contains("id=\"ST\" value=\"255\""), 10));
        }
    }

    /** Opens the dashboard the way Home does: the row's NodeBundles bundle through the Home action. */
    private PelmeTix open(String address) {
        // Filters by hub id as well as address, so only the hub this test added can match.
        try (Cursor c = activity.getContentResolver().query(DatabaseContract.JOIN_DEVICES_URI, null,
                "devices.node_address = ? AND devices.hub_id = ?", new String[] {address, String.valueOf(hubId)}, null)) {
            assertTrue(c.moveToFirst());
            // The second argument false is passed to NodeBundles.toBundle as Home's row click is
            // taken to do.
            return navigate(NodeBundles.toBundle(c, false));
        }
    }

    private long deviceId(String address) {
        // Looks up by node address only, with no hub filter; the first match's _id is returned and
        // the test fails if none exists.
        try (Cursor c = activity.getContentResolver().query(Uri.withAppendedPath(Hubs.BASE, "devices"), null,
                "node_address = ?", new String[] {address}, null)) {
            assertTrue(c.moveToFirst());
            return c.getLong(c.getColumnIndexOrThrow("_id"));
        }
    }

    private long controlId(String address, String control) {
        // Finds the node_status_relations row of the given control on that device; its _id is what
        // a favorite stores as control_id.
        try (Cursor c = activity.getContentResolver().query(Uri.withAppendedPath(Hubs.BASE, "node_status_relations"), null,
                "action_string = ? AND device_id = ?", new String[] {control, String.valueOf(deviceId(address))}, null)) {
            assertTrue(c.moveToFirst());
            return c.getLong(c.getColumnIndexOrThrow("_id"));
        }
    }

    private PelmeTix navigate(Bundle bundle) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Uses the Home-to-dashboard action, so Home is on the back stack as when a user opens a
        // node.
        host.getNavController().navigate(R.id.action_navigation_home_to_pelmeTixFragment, bundle);
        // Runs the pending fragment transaction so the new destination is the primary navigation
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        PelmeTix dashboard = (PelmeTix) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Every row lookup below reads one of these fields, so the dashboard is returned only
        // after all three are set.
        assertTrue(Hubs.await(() -> dashboard.nodeInfo != null && dashboard.statusCursor != null
                && dashboard.acceptsCursor != null, 10));
        return dashboard;
    }

    /** Enters a value in the range editor: taps it in the list, or types it and taps Update for long ranges. */
    private static void enter(NodeParamDialog editor, String value) {
        // Waits for the range to load; which of the two paths is used depends on the first row's
        // layout.
        assertTrue(Hubs.await(() -> editor.node != null, 10));
        View list = editor.getView();
        View first = listRow(list, 0);
        EditText field = first.findViewById(R.id.edit_text);
        // A first row with a text field means the editor offers free entry: the value is typed and
        // the Update button in row 1 sends it.
        if (field != null) {
            field.setText(value);
            listRow(list, 1).findViewById(R.id.button_default).performClick();
        } else {
            // Otherwise each value is its own row: every row whose key equals the value is tapped;
            // if no key matches, nothing is tapped.
            for (int i = 0; i < editor.node.values.size(); i++) {
                if (value.equals(editor.node.values.get(i).key)) listRow(list, i).performClick();
            }
        }
        // The editor posts its result later, so 200 ms are run on the main looper before the
        // caller reads the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static <T extends Fragment> T shown(PelmeTix dashboard, Class<T> type) {
        // Runs pending transactions first so a dialog just requested has been added and resumed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : dashboard.getParentFragmentManager().getFragments()) {
            // Only a resumed instance counts, so a dialog of the same type that was dismissed and
            // is still attached is skipped.
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View listRow(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // Scrolling and idling lets the RecyclerView bind a holder for the position; the lookup
        // returns its view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** With live status on for the hub (as its settings allow), runs the subscription service MainActivity started. */
    private void startSubscriptionService() {
        ContentValues live = new ContentValues();
        // Value 1 enables live status for this hub in the hubs table.
        live.put("socket_persistence_status", 1);
        activity.getContentResolver().update(Uri.withAppendedPath(Hubs.BASE, "hubs/" + hubId), live, null, null);
        // Drains the started-service queue recorded by the application; intents for other services
        // are taken off and ignored until the subscription service's intent is found.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            if (IsySubscriptionService.class.getName().equals(i.getComponent().getClassName())) {
                // Builds the service from the same intent MainActivity sent, then runs onCreate
                // and onStartCommand with flags 0 and start id 1.
                subscription = Robolectric.buildService(IsySubscriptionService.class, i).create().startCommand(0, 1).get();
                return;
            }
        }
        throw new AssertionError("IsySubscriptionService was not started");
    }

    /** The list row of a section's cursor row, scrolled into view. */
    private static View row(PelmeTix dashboard, PelmeTixAdapter.SectionType section, int cursorRow) {
        RecyclerView list = dashboard.recyclerView;
        // Each adapter item maps a list position to a cursor row: top is the section code, right
        // the cursor row, left the adapter position; e.g. an item with top nodeStatus, right 2,
        // left 5 means the third status row is shown at position 5.
        for (Quad q : dashboard.dashboardAdapter.items) {
            if (q.top == section.code && q.right == cursorRow) {
                list.scrollToPosition(q.left);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(q.left).itemView;
            }
        }
        throw new AssertionError("no row " + section + " " + cursorRow);
    }

    private static View statusRow(PelmeTix dashboard, String control) {
        return row(dashboard, PelmeTixAdapter.SectionType.nodeStatus, position(dashboard.statusCursor, "action_string", control));
    }

    private static View button(PelmeTix dashboard, String cmd) {
        return row(dashboard, PelmeTixAdapter.SectionType.buttons, position(dashboard.acceptsCursor, "cmd_id", cmd));
    }

    private static int position(Cursor c, String column, String value) {
        // Moving to -1 first makes moveToNext start at row 0 whatever position the shared cursor
        // was left at.
        for (c.moveToPosition(-1); c.moveToNext();) {
            // Returns the 0-based cursor row of the first match, which row() then maps to a list
            // position.
            if (value.equals(c.getString(c.getColumnIndexOrThrow(column)))) return c.getPosition();
        }
        throw new AssertionError("no " + column + " " + value);
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** The stand-in's status of a node, as GET /rest/status/<addr> returns it. */
    private String status(String address) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + hub.httpPort() + "/rest/status/"
                    + address.replace(" ", "%20")).openConnection();
            // Basic authentication with admin:admin, Base64-encoded as UTF-8.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Wrapping the IOException lets status() declare no checked exception, so it can be
            // called inside the await lambdas.
            throw new AssertionError(e);
        }
    }
}
