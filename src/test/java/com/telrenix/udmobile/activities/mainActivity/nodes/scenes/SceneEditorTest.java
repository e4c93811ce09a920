/*
 * Robolectric tests that drive the scene editor and the scene links editor against a hub that is
 * started, added and synced before each test, then check the screen, the hub's REST node and the
 * local tables. Each test opens a scene the way Home does through openScene, finds rows by their
 * visible text with row, find and hasText, and answers alerts with tap, which waits until the
 * latest alert shows the expected message. restNode reads the scene back over HTTP and returns
 * null for any answer other than 200. The hub is synced before MainActivity is built, so the
 * scene's row is already there when openScene queries it.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.model.DatabaseContract;
import c.c.app.isy.nodes.NodeBundles;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;
import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor.SceneLinksEditor;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Jobs D1 to D5: the scene editor and the scene links editor on a synced stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditorTest {

    /**
     * Selects relation rows whose device has the lamp's node address; the count is 1 before a
     * removal and 0 after it.
     */
    private static final String LAMP_RELATION = "device_id IN (SELECT _id FROM devices WHERE node_address = '1A 2B 3C 1')";

    private HubStandIn hub;
    private long hubId;
    private MainActivity activity;

    @Before
    public void syncedHub() throws Exception {
        // The hub is added with Hubs.add and synced before the activity exists, so every test
        // starts from a filled database.
        hub = Hubs.start();
        hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopHub() {
        // Stopping the hub after each test lets the next test start a fresh one.
        hub.stop();
    }

    @Test
    public void showsMembersAsControllerAndResponder() {
        // The scene's controller row shows the controller label and its responder row shows the
        // responder label.
        SceneEditor editor = openScene("20001");
        View porch = row(list(editor), "Porch Light");
        View lamp = row(list(editor), "Living Room Lamp");
        assertTrue(hasText(porch, activity.getString(R.string.controller)));
        assertTrue(hasText(lamp, activity.getString(R.string.responder)));
    }

    @Test
    public void addsADeviceAsResponder() throws Exception {
        SceneEditor editor = openScene("20001");
        // Waiting for a loaded row first means the Add menu acts on a scene whose members are
        // already shown.
        row(list(editor), "Porch Light");
        shadowOf(activity).clickMenuItem(R.id.action_add);
        idle();
        row(list(dialog(editor)), "Living Room").performClick(); // device picker: folder, then device
        idle();
        row(list(dialog(editor)), "Hall Thermostat").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the picker answers after 100 ms
        row(list(dialog(editor)), activity.getString(R.string.responder)).performClick();
        // The confirmation box's OK is its negative button, which ok presses.
        ok("Node Added to Scene.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View stat = row(list(editor), "Hall Thermostat");
        assertTrue(hasText(stat, activity.getString(R.string.responder)));
        // The hub's node must now hold a link of type 0 to the thermostat's address.
        assertTrue(restNode("20001").contains("<link type=\"0\">1A 2B 3E 1</link>"));
    }

    @Test
    public void removesAResponder() throws Exception {
        SceneEditor editor = openScene("20001");
        // One relation row for the lamp before the removal, so a count of 0 afterwards shows the
        // local row was deleted as well.
        assertEquals(1, Hubs.count("scent_node_relation", LAMP_RELATION));
        // The row's menu area, not the row itself, starts the removal.
        row(list(editor), "Living Room Lamp").findViewById(R.id.linear_layout_menu).performClick();
        confirm("Remove Member from Scene?");
        // The lamp leaves the list asynchronously, so the test polls while the controller row
        // stays.
        assertTrue(Hubs.await(() -> find(list(editor), "Living Room Lamp") == null, 10));
        assertNotNull(find(list(editor), "Porch Light"));
        assertFalse(restNode("20001").contains("1A 2B 3C 1"));
        assertEquals(0, Hubs.count("scent_node_relation", LAMP_RELATION));
    }

    @Test
    public void showsAControllersLinks() {
        SceneEditor editor = openScene("20001");
        row(list(editor), "Porch Light").performClick();
        idle();
        SceneLinksEditor links = (SceneLinksEditor) shown();
        View lamp = row(list(links), "Living Room Lamp");
        // The lamp link shows the text "default".
        assertTrue(hasText(lamp, "default"));
        assertEquals(2, links.dataSource.root.commands.get(0).parameters.size()); // OL and RR
    }

    @Test
    public void deletesTheSceneFromItsLinksPage() throws Exception {
        SceneEditor editor = openScene("20001");
        row(list(editor), "Stand-in").performClick(); // the hub row: the scene's own links
        idle();
        assertTrue(shown() instanceof SceneLinksEditor);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // tap compares with contentEquals, so this message must match exactly, including the
        // newlines and spacing.
        confirm("This is the System Member. \n\nWould you like to delete the entire Scene?\n\nTHIS CANNOT BE UNDONE!");
        ok("Item Removed");
        // After the scene is deleted the app returns to the Home destination.
        assertEquals(R.id.navigation_home, nav().getCurrentDestination().getId());
        assertNull(restNode("20001"));
        // No devices row with the scene's address remains locally either.
        assertEquals(0, Hubs.count("devices", "node_address = '20001'"));
    }

    @Test
    public void removesAControllerFromItsLinksPage() throws Exception {
        SceneEditor editor = openScene("20001");
        row(list(editor), "Porch Light").performClick();
        idle();
        // Waits for the links page to show its member before Delete is pressed.
        row(list(shown()), "Living Room Lamp");
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        confirm("Remove Member from Scene?");
        ok("Item Removed");
        assertEquals(R.id.navigation_home, nav().getCurrentDestination().getId());
        // The controller's address is gone from the scene's node on the hub.
        assertFalse(restNode("20001").contains("1A 2B 3D 1"));
    }

    private static RecyclerView list(Fragment f) {
        // requireView throws if the fragment has no view yet.
        return f.requireView().findViewById(R.id.recyclerview);
    }

    private static DialogFragment dialog(Fragment f) {
        // The picker is found by its "dialog" tag in the parent fragment manager; this is null
        // when none is shown.
        return (DialogFragment) f.getParentFragmentManager().findFragmentByTag("dialog");
    }

    /** Waits for the alert with the message and taps its positive button. */
    private static void confirm(String message) {
        tap(message, AlertDialog.BUTTON_POSITIVE);
    }

    /** Waits for the message box with the text and taps OK. */
    private static void ok(String message) {
        // The message box's OK is its negative button.
        tap(message, AlertDialog.BUTTON_NEGATIVE);
    }

    private static void tap(String message, int button) {
        // Polls until an alert exists, is showing and has exactly this message; an alert left over
        // from an earlier step does not pass.
        boolean shown = Hubs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10);
        // On failure the assertion message puts the expected text beside what the latest alert
        // actually showed, or null.
        assertTrue(message + " / shown: " + (ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), shown);
        // Idling after the click runs the handlers that the button posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Opens the scene editor as Home does: the node bundle of the scene's row, action_navigation_home_to_sceneEditor. */
    private SceneEditor openScene(String address) {
        Bundle args;
        try (Cursor c = activity.getContentResolver().query(DatabaseContract.JOIN_DEVICES_URI, null,
                "devices.node_address =? AND devices.hub_id =?", new String[] {address, String.valueOf(hubId)}, null)) {
            // The scene must have a joined devices row on this hub; otherwise the test fails here.
            assertTrue(c.moveToFirst());
            // The node bundle is built from the cursor row while the cursor is still open.
            args = NodeBundles.toBundle(c, false);
        }
        nav().navigate(R.id.action_navigation_home_to_sceneEditor, args);
        idle();
        // The scene editor is the current navigation destination after the main looper has idled.
        return (SceneEditor) shown();
    }

    private NavController nav() {
        return NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the destination currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        // Runs only tasks already due; work delayed on the clock needs idleFor, as the tests use
        // for the picker's 100 ms reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the row showing the text, returns it. */
    private static View row(RecyclerView list, String text) {
        // A one-element array lets the lambda store the match; the result of await is not checked,
        // and the assertNotNull below does the checking.
        View[] found = new View[1];
        Hubs.await(() -> (found[0] = find(list, text)) != null, 10);
        assertNotNull("row " + text, found[0]);
        return found[0];
    }

    private static View find(RecyclerView list, String text) {
        // RecyclerView creates children only when it is measured and laid out, so the list is
        // sized exactly 1080 by 4000 first; only rows inside that area become children that can be
        // matched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        // Depth-first search; contentEquals compares against the view's CharSequence, so styled
        // text matches by its characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** GET /rest/nodes/<address> on the stand-in with Basic admin:admin. */
    private String restNode(String address) throws Exception {
        // Spaces become %20 so addresses that contain spaces form a valid path.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + hub.httpPort() + "/rest/nodes/"
                + address.replace(" ", "%20")).openConnection();
        // Basic authorization as admin with password admin, encoded in UTF-8 and Base64.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
        // Any status other than 200 yields null; after a scene is deleted, the test expects
        // exactly that.
        if (c.getResponseCode() != 200) return null;
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
