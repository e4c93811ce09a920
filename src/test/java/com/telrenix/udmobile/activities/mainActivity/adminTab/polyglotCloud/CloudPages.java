/*
 * Shared JUnit base for the cloud-page Robolectric tests. Before each test it installs
 * AndroidKeyStoreStandIn, starts PortalStandIn with HUB linked to the account and CloudStandIn,
 * gives the shadow application an MqttService binder, stores a portal account and launches
 * MainActivity; after each test it pauses the activity and stops both. Subclasses drive the UI
 * only through the helpers below, which open rows of RecyclerViews by text or position and then
 * poll Hubs.await until fragment fields show that loading has ended. Every tap idles the main
 * looper, so click handlers and posted navigation finish before the next step reads the screen.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;
import java.time.Duration;
import ui.parameter.dialog.ParameterDialogFragment;
import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stubs.cloud.CloudStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.portal.PortalStandIn;
import testsupport.Hubs;
import testsupport.Portals;

/** Issue [15], shared by its tests: Admin → Polyglot Cloud with a stored portal account, against the portal and cloud stand-ins (A7, G1 to G11). */
public abstract class CloudPages {

    /**
     * Hub id linked to the portal account, handed to CloudStandIn, and compared against
     * page.isyUuid by the picker test.
     */
    protected static final String HUB = "00:21:b9:02:5a:17";
    /**
     * Adapter position of the row tapped in AdminFragment's list to reach PolyglotCloudFragment;
     * if that row moves in the admin list, tapPolyglotCloud opens the wrong page.
     */
    private static final int POLYGLOT_CLOUD = 1;
    protected PortalStandIn portal;
    protected CloudStandIn cloud;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void start() throws Exception {
        // The key store, the hub link, the cloud and the stored account are all in place before
        // setup() runs the activity's lifecycle below.
        AndroidKeyStoreStandIn.install();
        portal = PortalStandIn.start();
        portal.linkHub("user@example.com", HUB, "Stand-in hub");
        cloud = CloudStandIn.start("127.0.0.1", 443, "user-1", HUB);
        Application app = RuntimeEnvironment.getApplication();
        // Maps a bindService call for MqttService to the binder of a service Robolectric has
        // created, so the app's binding gets a binder in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
        Portals.add(app, portal, "user@example.com");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // Pausing first ends the activity's cloud session (CloudSessionTest counts it dropping to
        // zero), and idling runs what the pause posts before cloud and portal are stopped.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
        portal.stop();
    }

    // ---------------------------------------------------------------- helpers

    protected NodeServerFragment openNodeServer(String name) {
        // Opens the list, taps the row whose text contains name, then waits until the page has
        // persisted info, a portal connection and no progress flags.
        PolyglotCloudFragment cloudPage = openPolyglotCloud();
        tap(list(cloudPage), find(list(cloudPage), name));
        NodeServerFragment page = await(NodeServerFragment.class);
        assertTrue(Hubs.await(() -> page.persistedInfo != null && page.portalConnection != null
                && !page.progressController.hasFlags(), 10));
        return page;
    }

    protected <T extends Fragment> T await(Class<T> type) {
        // The failure message names the expected type; shown() is read again for the cast because
        // the lambda keeps no result.
        assertTrue(type.getSimpleName() + " shown", Hubs.await(() -> type.isInstance(shown()), 10));
        return type.cast(shown());
    }

    /** The status row's subtitle on a node server's page. */
    protected static String status(RecyclerView rv) {
        // text() joins a row's TextViews with newlines, so a row reading "Status\nConnected\n"
        // splits to [Status, Connected] and the second line is returned; a one-line row gives "".
        String[] lines = text(rv, find(rv, "Status")).split("\n");
        return lines.length > 1 ? lines[1] : "";
    }

    /** Taps a configuration row, types the value into its dialog and taps Update. */
    protected static void edit(ConfigurationFragment config, String rowText, String value) {
        RecyclerView rv = list(config);
        tap(rv, find(rv, rowText));
        // The dialog is looked up by tag "dialog" in the same manager as the page; row 0 of its
        // list holds the EditText, and position 1 is tapped to submit.
        ParameterDialogFragment dialog = (ParameterDialogFragment) config.getParentFragmentManager().findFragmentByTag("dialog");
        RecyclerView fields = list(dialog);
        ((EditText) row(fields, 0).findViewById(R.id.edit_text)).setText(value);
        tap(fields, 1);
        // The 200 ms idle lets delayed main-looper work from the submit run before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected PolyglotCloudFragment openPolyglotCloud() {
        return listed(tapPolyglotCloud());
    }

    /** Admin tab, then its Polyglot Cloud row. */
    protected PolyglotCloudFragment tapPolyglotCloud() {
        // navigation_dashboard is the bottom-bar item whose destination is cast to AdminFragment
        // after idling.
        activity.findViewById(R.id.navigation_dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdminFragment admin = (AdminFragment) shown();
        tap(list(admin), POLYGLOT_CLOUD);
        return await(PolyglotCloudFragment.class);
    }

    /** Waits until the page lists the hub's node servers. */
    protected static PolyglotCloudFragment listed(PolyglotCloudFragment page) {
        // Needs both a loaded serverInfo and no progress flags, with a bound of 20 instead of the
        // 10 used elsewhere; a caller that clears serverInfo first makes this wait for a fresh
        // load.
        assertTrue("node servers listed", Hubs.await(() -> page.serverInfo != null && !page.progressLoader.hasFlags(), 20));
        return page;
    }

    protected Fragment shown() {
        // The NavHostFragment's primary navigation fragment is the current destination; it can be
        // null mid-transition, which instanceof checks in the waits tolerate.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected static RecyclerView list(Fragment f) {
        return f.requireView().findViewById(R.id.recyclerview);
    }

    /** The row at a position, bound the way the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(RecyclerView rv, int position) {
        // Creates and binds a new holder outside the RecyclerView's layout, so any position can be
        // read even when not laid out; clicks on the detached view run the listeners the adapter
        // set at bind time.
        RecyclerView.Adapter adapter = rv.getAdapter();
        adapter.getItemCount();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(RecyclerView rv, int position) {
        return text(row(rv, position));
    }

    protected static String text(View v) {
        // A TextView yields its text plus a newline, a group its children's texts depth-first, any
        // other view ""; so a row with title Weather and subtitle Connected gives
        // "Weather\nConnected\n".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The first row whose text contains the given text. */
    protected static int find(RecyclerView rv, String text) {
        // Binds each row in turn through row(); a miss fails the test naming the text sought.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text(rv, i).contains(text)) return i;
        }
        throw new AssertionError("no row with " + text);
    }

    protected static void tap(RecyclerView rv, int position) {
        // clickable() returns the first view with a click listener, the row root first, then
        // children depth-first; if none has one, the null result throws here.
        clickable(row(rv, position)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String message() {
        // Latest AlertDialog's message as a String, or null when no alert dialog has been shown.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    protected static void awaitMessage(String message) {
        // The failure text pairs the expected message with the last one seen.
        assertTrue(message + " / " + message(), Hubs.await(() -> message() != null && message().contains(message), 10));
    }

    /**
     * button is a DialogInterface constant such as BUTTON_POSITIVE; the latest dialog of any kind
     * is cast, so a latest dialog that is not an AlertDialog throws ClassCastException.
     */
    protected static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
