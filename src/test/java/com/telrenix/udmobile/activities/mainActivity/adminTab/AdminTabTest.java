/*
 * Exercises the Admin tab's rows against a HubStandIn HTTP server that has been added and synced
 * into the app's database. Most tests call syncedApp and then clickRow. clickRow switches to the
 * dashboard tab, clicks a RecyclerView row by the position constants, and waits for the fragment's
 * progress flags to clear. Results are read from the fragment the NavHostFragment shows, from the
 * latest AlertDialog, or by calling the hub's REST endpoints directly with Basic authentication.
 * The hub and subscription service are kept in fields so that stopHub can end whatever a test
 * created.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.portal.config.PortalListAdapter;
import app.ui.dialog.hub.HubListDialog;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.ProgressReportDialog;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.localCredentialsFragment.LocalCredentialsFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration.PortalConfigurationFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.rebootIsy.RebootIsyActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.zwaveDashboard.ZwaveDashboardFragment;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Issue [13]: the Admin tab's actions on a synced hub (jobs F1 to F7). */
@RunWith(RobolectricTestRunner.class)
public class AdminTabTest {

    /**
     * Positions of the rows in the admin fragment's RecyclerView.
     */
    private static final int ZWAVE = 0, CREDENTIALS = 2, PORTALS = 3, MODULES = 4, REBOOT = 5;
    private HubStandIn hub;
    private long hubId;
    /**
     * Set only by liveApp, so it stays null in every other test.
     */
    private IsySubscriptionService subscription;

    @After
    public void stopHub() {
        // Both checks are needed because noSystemIsReported starts no hub and only liveApp creates
        // the service.
        if (subscription != null) subscription.onDestroy();
        if (hub != null) hub.stop();
    }

    /** F1: with two systems the row opens the system picker; the picked one gets the action. */
    @Test
    public void twoSystemsAskWhichOneThenOpenTheAction() throws Exception {
        MainActivity activity = syncedApp();
        ContentValues name = new ContentValues();
        name.put("name", "First");
        // Renames the first row through the content resolver. Hubs.add then stores a second row
        // for the same hub server, so the picker has two entries.
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(Hubs.BASE, "hubs"), name, "_id=" + hubId, null);
        long second = Hubs.add(hub, null);
        AdminFragment admin = clickRow(activity, CREDENTIALS);
        HubListDialog dialog = (HubListDialog) admin.getParentFragmentManager().findFragmentByTag("dialog");
        assertTrue("picker shown", dialog != null);
        assertTrue("picker lists both", Hubs.await(() -> dialog.hubs != null && dialog.adapter.getItemCount() == 2, 10));
        // Position 1 is expected to be the second row, which the final assertion checks against
        // the id that Hubs.add returned.
        click(dialog.recyclerView.getAdapter(), dialog.recyclerView, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored hub is not yet marked persistent, so the picker asks before using it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Advances the looper clock 200 ms so that delayed navigation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Fragment shown = shown(activity);
        assertTrue(String.valueOf(shown), shown instanceof LocalCredentialsFragment);
        assertEquals(second, (long) ((LocalCredentialsFragment) shown).hubId);
    }

    /** F1: with no system stored, an admin row says so instead of acting. */
    @Test
    public void noSystemIsReported() {
        // No hub is added, so the admin row has no system to act on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickRow(activity, REBOOT);
        awaitMessage("Could not find systems");
        // A null next activity shows the reboot page was not launched.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** F6: Reboot, the page waits while the hub is away and closes once it answers again. */
    @Test
    public void rebootWaitsForTheHubThenCloses() throws Exception {
        MainActivity activity = syncedApp();
        clickRow(activity, REBOOT);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RebootIsyActivity.class.getName(), started.getComponent().getClassName());
        RebootIsyActivity reboot = Robolectric.buildActivity(RebootIsyActivity.class, started).setup().get();
        ListView list = reboot.listView;
        // The reboot page has four rows, and row 2's button starts the reboot. The page then drops
        // to two rows while it waits.
        assertEquals(4, list.getAdapter().getCount());
        ((Button) list.getAdapter().getView(2, null, list).findViewById(R.id.button_cancel)).performClick();
        assertTrue("waiting page", Hubs.await(() -> list.getAdapter().getCount() == 2, 10));
        // Uses a 20-second wall-clock limit. Each pass moves the looper clock 5 seconds so delayed
        // retries fire, and sleeps 100 ms of real time so the hub's answers can arrive.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!reboot.isFinishing() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(100);
        }
        assertTrue("closes once the hub answers", reboot.isFinishing());
    }


    /** F3: a mismatched confirmation is refused; matching new credentials replace the hub's, so the old password fails. */
    @Test
    public void newCredentialsReplaceTheOldOnes() throws Exception {
        MainActivity activity = syncedApp();
        clickRow(activity, CREDENTIALS);
        LocalCredentialsFragment form = (LocalCredentialsFragment) shown(activity);
        assertTrue("form loads the hub's current values", Hubs.await(() -> form.credentialsModel != null, 10));
        RecyclerView rv = form.getView().findViewById(R.id.recyclerview);
        // Positions 3 to 6 are the form's four text fields in order, and 7 is the submit row. With
        // the mismatched "other", admin:admin must still return 200. After the match it returns
        // 401 and owner:secret returns 200.
        type(form, rv, 3, "admin");
        type(form, rv, 4, "owner");
        type(form, rv, 5, "secret");
        type(form, rv, 6, "other");
        click(form.adapter, rv, 7);
        awaitMessage("New Password and New Password Confirmation do not match");
        assertEquals(200, status("admin:admin"));
        type(form, rv, 6, "secret");
        click(form.adapter, rv, 7);
        awaitMessage("Credentials Updated");
        assertEquals(401, status("admin:admin"));
        assertEquals(200, status("owner:secret"));
    }

    /** F5: Manage modules asks first, then has the hub update its modules and reports it. */
    @Test
    public void manageModulesReportsTheUpdate() throws Exception {
        MainActivity activity = syncedApp();
        clickRow(activity, MODULES);
        shadowOf(Looper.getMainLooper()).idle();
        answer(DialogInterface.BUTTON_NEGATIVE); // the "yes" button
        awaitMessage("Modules have been updated. Reboot may be required");
    }


    /** F2: Remove starts exclusion on the hub and Stop ends it, as the hub's Z-Wave events show. */
    @Test
    public void zwaveRemoveAndStopRowsDriveTheHub() throws Exception {
        MainActivity activity = liveApp();
        // Row 1 starts exclusion; rows 0 and 2 are add and stop.
        ProgressReportDialog remove = zwaveRow(activity, 1);
        assertTrue(text(remove), Hubs.await(() -> remove.listening && text(remove).contains("Z-Wave remove: press the device's button"), 10));
        ProgressReportDialog stop = zwaveRow(activity, 2);
        // Stop's dialog ends on the finished status, with its button turned into Continue.
        assertTrue(Hubs.await(() -> "Z-Wave Discovery Finished/Inactive".equals(text(stop)), 10));
        assertEquals("Continue", stop.actionButton.getText().toString());
    }

    /** F7: include shows the hub's progress; Stop ends listening, Continue closes the dialog. */
    @Test
    public void zwaveProgressFollowsIncludeUntilStopped() throws Exception {
        MainActivity activity = liveApp();
        ProgressReportDialog add = zwaveRow(activity, 0);
        assertTrue(text(add), Hubs.await(() -> add.listening && text(add).contains("Z-Wave add: press the device's button"), 10));
        assertEquals("Stop", add.actionButton.getText().toString());
        // The first click (Stop) ends listening. The second click, on the same button now labelled
        // Continue, closes the dialog.
        add.actionButton.performClick();
        assertTrue(Hubs.await(() -> !add.listening && "Z-Wave Discovery Finished/Inactive".equals(text(add)), 10));
        add.actionButton.performClick();
        assertTrue(add.isFinishing());
    }


    /** F4: a portal asking for access is approved, then revoked, and the lists follow the hub. */
    @Test
    public void portalAccessIsApprovedThenRevoked() throws Exception {
        MainActivity activity = syncedApp();
        clickRow(activity, PORTALS);
        PortalConfigurationFragment portals = (PortalConfigurationFragment) shown(activity);
        // servers holds pending portal requests and entries holds approved portals. Approval moves
        // the one request from the first list to the second, and revoking empties entries.
        assertTrue("the request is listed", Hubs.await(() -> portals.portalData.servers != null && portals.portalData.servers.size() == 1
                && !portals.progressHelper.hasFlags(), 10));
        tapPortal(portals, PortalListAdapter.Section.requestedServicesItems);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue("approved", Hubs.await(() -> portals.portalData.servers.isEmpty() && portals.portalData.entries.size() == 1
                && "Cloud portal".equals(portals.portalData.entries.get(0).name) && !portals.progressHelper.hasFlags(), 10));
        tapPortal(portals, PortalListAdapter.Section.activeServicesItems);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue("revoked", Hubs.await(() -> portals.portalData.entries.isEmpty() && !portals.progressHelper.hasFlags(), 10));
    }

    // ---------------------------------------------------------------- helpers

    private static void tapPortal(PortalConfigurationFragment portals, PortalListAdapter.Section section) {
        ListView list = portals.portalList;
        list.getAdapter().getCount();
        // The index into portalAdapter.rows is used directly as the list position, so rows must
        // line up with the list's adapter positions.
        for (int i = 0; i < portals.portalAdapter.rows.size(); i++) {
            if (portals.portalAdapter.rows.get(i).section == section) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + section + " row");
    }

    /** A synced hub with live events on, as its settings allow; returns once an event reaches the app. */
    private MainActivity liveApp() throws Exception {
        // Live events are switched on in the hub row after sync and before MainActivity starts, so
        // startup launches the subscription service.
        hub = Hubs.start();
        hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        ContentValues live = new ContentValues();
        live.put("socket_persistence_status", 1);
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(Hubs.BASE, "hubs"), live, "_id=" + hubId, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records started services. The loop drains them and creates and starts
        // IsySubscriptionService from its recorded intent.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            if (IsySubscriptionService.class.getName().equals(i.getComponent().getClassName())) {
                subscription = Robolectric.buildService(IsySubscriptionService.class, i).create().startCommand(0, 1).get();
            }
        }
        // Matches a status row of the node whose node_address is '1A 2B 3D 1' with action ST
        // formatted On.
        String porch = "action_string = 'ST' AND formatted = 'On' AND device_id = (SELECT _id FROM devices WHERE node_address = '1A 2B 3D 1')";
        // Each attempt sends DON to that node over REST and succeeds once exactly one matching row
        // exists. This proves events travel from the hub into the database. A failed request
        // counts as not yet, so the wait keeps trying.
        assertTrue("events reach the app", Hubs.await(() -> {
            try {
                return get("/rest/nodes/1A%202B%203D%201/cmd/DON", "admin:admin") == 200 && Hubs.count("node_status_relations", porch) == 1;
            } catch (Exception e) {
                return false;
            }
        }, 10));
        return activity;
    }

    /** Taps a row of the Z-Wave list and runs the progress dialog it opens. */
    private static ProgressReportDialog zwaveRow(MainActivity activity, int position) {
        // Opens the Z-Wave fragment only when it is not already shown, so a test's second row
        // reuses the same fragment.
        if (!(shown(activity) instanceof ZwaveDashboardFragment)) clickRow(activity, ZWAVE);
        ListView list = ((ZwaveDashboardFragment) shown(activity)).listView;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Builds the ProgressReportDialog from the intent that the row click started, since
        // Robolectric doesn't launch it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ProgressReportDialog.class, started).setup().get();
    }

    private static String text(ProgressReportDialog dialog) {
        return dialog.statusView.getText().toString();
    }

    /**
     * The hub is added and synced before MainActivity is built, so the app starts with one stored
     * system.
     */
    private MainActivity syncedApp() throws Exception {
        hub = Hubs.start();
        hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AdminFragment clickRow(MainActivity activity, int row) {
        // Always taps the dashboard item first, so any tab can be the starting point. The F1
        // picker test uses the returned fragment to find its dialog.
        activity.findViewById(R.id.navigation_dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdminFragment admin = (AdminFragment) shown(activity);
        RecyclerView rv = admin.getView().findViewById(R.id.recyclerview);
        click(admin.adapter, rv, row);
        Hubs.await(() -> !admin.progressHelper.hasFlags(), 10);
        return admin;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void click(RecyclerView.Adapter adapter, RecyclerView rv, int position) {
        adapter.getItemCount();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View clickable = holder.itemView.hasOnClickListeners() ? holder.itemView : findClickable(holder.itemView);
        clickable.performClick();
    }

    /**
     * Depth-first search that returns the first view with a click listener, or null if none has
     * one.
     */
    private static View findClickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findClickable(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void type(LocalCredentialsFragment form, RecyclerView rv, int position, String text) {
        form.adapter.getItemCount();
        RecyclerView.ViewHolder holder = form.adapter.createViewHolder(rv, form.adapter.getItemViewType(position));
        ((RecyclerView.Adapter) form.adapter).bindViewHolder(holder, position);
        ((android.widget.EditText) holder.itemView.findViewById(R.id.edit_text)).setText(text);
    }

    private static void awaitMessage(String message) {
        // Waits for an alert whose message contains the text. On failure the assertion message
        // also shows the latest alert's actual message.
        boolean shown = Hubs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(message), 10);
        assertTrue(message + " / " + (ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), shown);
    }

    /**
     * /rest/time acts as a credentials probe: 200 when the hub accepts them, 401 when it does not.
     */
    private int status(String credentials) throws Exception {
        return get("/rest/time", credentials);
    }

    private int get(String path, String credentials) throws Exception {
        // Sends Basic authentication as base64 of the UTF-8 "user:password" text, for example
        // "admin:admin" becomes YWRtaW46YWRtaW4=. It returns only the status code, and the
        // connection is closed in finally.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + hub.httpPort() + path).openConnection();
        c.setRequestProperty("Authorization", "Basic "
                + java.util.Base64.getEncoder().encodeToString(credentials.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    private static void answer(int button) {
        // Presses a button of the most recent dialog, which must be an AlertDialog, then idles so
        // the button's handler runs.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity activity) {
        // Returns the fragment the navigation host currently shows, which is the tab or the page
        // the last action opened.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
