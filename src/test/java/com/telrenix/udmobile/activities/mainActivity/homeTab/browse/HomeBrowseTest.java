package com.telrenix.udmobile.activities.mainActivity.homeTab.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Jobs B1-B6: browse the synced tree on the Home tab and act on its rows against the hub stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown.
     */
    private HubStandIn hub;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        hub = Hubs.start();
        // The returned id is used twice: to sync the hub and to select its row in the update
        // below.
        long hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        // The user keeps the hub connected (systems screen), so the app subscribes to its events.
        ContentValues keep = new ContentValues();
        keep.put("socket_persistence_status", 1);
        // Runs before MainActivity is built, so the service request captured below is made while
        // the hub is already marked as kept connected.
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(Hubs.BASE, "hubs"), keep, "_id = " + hubId, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host starts the subscription service MainActivity asks for, as Android would.
        Intent service;
        // Skips every other started service. If the queue runs out first, getNextStartedService
        // returns null and getComponent throws, which fails setup.
        do {
            service = shadowOf(activity.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(IsySubscriptionService.class.getName()));
        // Robolectric does not run started services by itself, so the captured intent is used to
        // create the service and deliver one start command (flags 0, startId 1).
        Robolectric.buildService(IsySubscriptionService.class, service).create().startCommand(0, 1);
        // Waits for the fragment's node cursor before any row is tapped.
        Hubs.await(() -> home().nodeCursor != null, 10);
        // The top level lists the hub itself; opening it shows the four root folders that the
        // first test expects.
        open("Stand-in");
    }

    @After
    public void tearDown() {
        hub.stop();
    }

    @Test
    public void homeListsTheTreeAndFoldersOpenAndClose() {
        assertEquals(List.of("Devices and Scenes", "Networking", "Variables", "My Programs"), names());
        open("Devices and Scenes");
        assertEquals(List.of("Living Room", "Outside"), names());
        open("Living Room");
        assertEquals(List.of("Hall Thermostat", "Living Room Lamp", "Evening"), names());
        // Each back() waits for the list to change, so two calls undo the two opens and return to
        // the root folders.
        back();
        back();
        assertEquals(List.of("Devices and Scenes", "Networking", "Variables", "My Programs"), names());
    }

    @Test
    public void tappingTheIconTogglesADeviceAndAScene() {
        open("Devices and Scenes");
        open("Living Room");
        assertTrue(rows().contains("Living Room Lamp|Off"));
        row("Living Room Lamp").findViewById(R.id.linear_layout_left_icon).performClick();
        assertTrue(Hubs.await(() -> rows().contains("Living Room Lamp|On"), 10));
        assertTrue(get("/rest/status/1A%202B%203C%201").contains("id=\"ST\" value=\"255\""));
        row("Living Room Lamp").findViewById(R.id.linear_layout_left_icon).performClick();
        assertTrue(Hubs.await(() -> rows().contains("Living Room Lamp|Off"), 10));
        // The scene's own status follows its members' events: it is tapped once it shows off, as a user sees it.
        assertTrue(Hubs.await(() -> rows().contains("Evening|0%"), 10));
        row("Evening").findViewById(R.id.linear_layout_left_icon).performClick();
        assertTrue(Hubs.await(() -> get("/rest/status/1A%202B%203D%201").contains("id=\"ST\" value=\"255\""), 10));
        assertTrue(Hubs.await(() -> !rows().contains("Evening|0%"), 10));
    }

    @Test
    public void tappingTheIconRunsAProgram() {
        open("My Programs");
        open("Lighting");
        assertTrue(rows().contains("Evening lights|Idle False"));
        // With no lastRunTime before the tap, a lastFinishTime appearing afterwards can only come
        // from this run.
        assertFalse(get("/rest/programs/0003").contains("<lastRunTime>"));
        // Idle sends run; the stand-in runs the Else branch of this false program, which ends after a second.
        row("Evening lights").findViewById(R.id.linear_layout_left_icon).performClick();
        assertTrue(Hubs.await(() -> get("/rest/programs/0003").contains("<lastFinishTime>"), 10));
        assertTrue(Hubs.await(() -> rows().contains("Evening lights|Idle False"), 10));
    }

    @Test
    public void tappingTheIconTriggersANetworkResource() {
        open("Networking");
        open("Network Resources");
        // Kept before the tap, so that seeing the same instance afterwards shows that no new error
        // dialog opened.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        row("Doorbell Chime").findViewById(R.id.linear_layout_left_icon).performClick();
        // The stand-in answers 200 only for a known resource; any other answer shows an error dialogue.
        assertTrue(Hubs.await(() -> home().loadingIndicator.flags.isEmpty(), 10));
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tappingADeviceOpensItsDashboard() {
        open("Devices and Scenes");
        open("Outside");
        row("Porch Light").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
        assertEquals(R.id.nav_PelmeTixFragment, nav.getCurrentDestination().getId());
        // The dashboard receives Porch Light's node address under this argument key.
        assertEquals("1A 2B 3D 1", nav.getCurrentBackStackEntry().getArguments().getString("BUNDLE_KEY_NODE_ADDRESS_STRING"));
    }

    @Test
    public void editModeShowsHiddenItemsAndHidesAndUnhides() {
        open("Devices and Scenes");
        open("Outside");
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Hubs.await(() -> home().showHidden, 10);
        // In edit mode the edit_image tap hides the device, and the hidden row stays listed while
        // showHidden is true.
        row("Porch Light").findViewById(R.id.edit_image).performClick();
        assertTrue(Hubs.await(() -> Hubs.count("devices", "node_address = '1A 2B 3D 1' AND device_hide = 1") == 1, 10));
        assertTrue(rows().contains("Porch Light|Off"));
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        // Leaving edit mode drops the now-hidden device, which leaves Outside empty.
        assertTrue(Hubs.await(() -> names().isEmpty(), 10));
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        assertTrue(Hubs.await(() -> names().contains("Porch Light"), 10));
        row("Porch Light").findViewById(R.id.edit_image).performClick();
        assertTrue(Hubs.await(() -> Hubs.count("devices", "node_address = '1A 2B 3D 1' AND device_hide = 0") == 1, 10));
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        assertTrue(Hubs.await(() -> names().contains("Porch Light") && !home().showHidden, 10));
    }

    private HomeFragment home() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The rows shown, as "name|value". */
    private List<String> rows() {
        RecyclerView list = home().recyclerView;
        // A fixed 1080 by 20000 layout makes the RecyclerView bind rows as children. Only rows
        // that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView value = row.findViewById(R.id.text_view_node_value);
            out.add(((TextView) row.findViewById(R.id.text_view_node_name)).getText() + "|"
                    + (value.getVisibility() == View.VISIBLE ? value.getText() : ""));
        }
        return out;
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (String r : rows()) {
            out.add(r.substring(0, r.indexOf('|')));
        }
        return out;
    }

    private View row(String name) {
        for (String r : rows()) {
            if (r.startsWith(name + "|")) {
                // rows() lists children in order, so the string's index is also the child index.
                // When names repeat, the first match wins.
                return home().recyclerView.getChildAt(rows().indexOf(r));
            }
        }
        // Lists the current rows so that a failure shows what was on screen.
        throw new AssertionError(name + " not in " + rows());
    }

    /** Taps a folder row and waits until its children are listed. */
    private void open(String name) {
        row(name).performClick();
        // Done once the tapped name no longer starts any row, meaning the folder's children have
        // replaced the level above.
        assertTrue(Hubs.await(() -> rows().stream().noneMatch(r -> r.startsWith(name + "|")), 10));
    }

    private void back() {
        List<String> before = rows();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The wait result is not asserted, so back() returns even if the list stays the same.
        Hubs.await(() -> !rows().equals(before), 10);
    }

    /** GET on the stand-in's REST API as admin. */
    private String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + hub.httpPort() + path).openConnection();
            // Basic authentication carries "admin:admin" encoded in Base64.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
            // getInputStream throws IOException on an HTTP error status, so a failed request
            // surfaces as an exception rather than as a body.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Unchecked, so get can be called inside the Hubs.await lambdas.
            throw new UncheckedIOException(e);
        }
    }
}
