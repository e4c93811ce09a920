/*
 * Robolectric tests that open node dashboards in MainActivity after a HubStandIn has been added
 * and synced, and check scene members, program and network resource pages, and dashboard edits. A
 * node is picked by a raw SQL where clause on the app's joined devices, turned into a bundle and
 * navigated to; shown() then reports which fragment the nav host is displaying. Lists are laid out
 * on a fixed 1080-wide area before reading, and rows are found among the RecyclerView's attached
 * children by the text of one view. Results are checked in the views, in alert dialogs, and in
 * database row counts through Hubs.count.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.model.DatabaseContract;
import c.c.app.isy.nodes.NodeBundles;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;
import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;
import java.time.Duration;
import java.util.ArrayList;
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

/** Jobs C6 to C10: member dashboards, scene status calculation, dashboard edits, program and network resource pages. */
@RunWith(RobolectricTestRunner.class)
public class DashboardDetailsTest {

    private HubStandIn hub;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        hub = Hubs.start();
        // The hub is added and synced before the activity is built, so the activity starts with
        // the hub's nodes in the database.
        Hubs.sync(Hubs.add(hub, null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        hub.stop();
    }

    @Test
    public void tappingASceneMemberOpensItsDashboard() {
        PelmeTix scene = open("devices.node_address = '20001'");
        // Scene member names load after nodeInfo, so the row is waited for before it is clicked.
        assertTrue(Hubs.await(() -> texts(scene, R.id.text_view_node_name).contains("Porch Light"), 10));
        row(scene, R.id.text_view_node_name, "Porch Light").performClick();
        // Success needs a different PelmeTix instance on top with its node info loaded, not just
        // the scene's own dashboard.
        assertTrue(Hubs.await(() -> shown() != scene && shown() instanceof PelmeTix
                && ((PelmeTix) shown()).nodeInfo != null, 10));
        assertEquals("1A 2B 3D 1", ((PelmeTix) shown()).nodeInfo.nodeAddress);
    }

    @Test
    public void ignoringASceneMemberIsStoredAfterConfirming() {
        PelmeTix scene = open("devices.node_address = '20001'");
        assertTrue(Hubs.await(() -> texts(scene, R.id.text_view_node_name).contains("Porch Light"), 10));
        // The count is taken first, so the assertion needs exactly one more ignored row and does
        // not depend on rows already present.
        int ignored = Hubs.count("scent_node_relation", "ignore = 1");
        row(scene, R.id.text_view_node_name, "Porch Light").findViewById(R.id.linear_layout_menu).performClick();
        // Runs the click's posted work so the alert dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.calculation_ignore), String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Hubs.await(() -> Hubs.count("scent_node_relation", "ignore = 1") == ignored + 1, 10));
    }

    @Test
    public void programPageShowsItsSteps() {
        // Run twice: the first pass loads the program from the hub, the second reads the cached
        // list, and both must show the same steps.
        for (int load = 0; load < 2; load++) { // the second opening reads the cached program list
            open("devices.app_node_type = 103 AND devices.node_name = 'Evening lights'");
            // On this node's dashboard the action_add menu item opens the program page.
            shadowOf(activity).clickMenuItem(R.id.action_add);
            assertTrue(Hubs.await(() -> shown() instanceof ProgramFragment, 10));
            Fragment page = shown();
            assertTrue(Hubs.await(() -> allTexts(list(page)).contains("(stand-in)"), 10));
            String texts = allTexts(list(page));
            // allTexts ends each TextView's text with a newline, so searching for a label plus
            // newline only matches a TextView holding exactly that label.
            int then = texts.indexOf(activity.getString(R.string.then) + "\n");
            int otherwise = texts.indexOf(activity.getString(R.string.else_string) + "\n");
            int condition = texts.indexOf(activity.getString(R.string.if_string) + "\n");
            // Checks section order If, Then, Else; e.g. indexes 10, 80, 150 pass, while a missing
            // Then (index -1) fails.
            assertTrue(texts, 0 <= condition && condition < then && then < otherwise);
            assertTrue(texts, texts.indexOf("Living Room Lamp") > condition && texts.indexOf("Living Room Lamp") < then);
            // "Evening\nOn" is two adjacent TextViews, Evening followed by On, and must come after
            // Then; the Off variant must come after Else.
            assertTrue(texts, texts.indexOf("Evening\nOn") > then && texts.indexOf("Evening\nOff") > otherwise);
        }
    }

    @Test
    public void networkResourcePageShowsMethodAndHost() {
        open("devices.app_node_type = 109 AND devices.node_name = 'Garage Door Open'");
        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertTrue(Hubs.await(() -> shown() instanceof NetworkResourceFragment, 10));
        Fragment page = shown();
        assertTrue(Hubs.await(() -> allTexts(list(page)).contains("127.0.0.1"), 10));
        // Read again after the wait, from the same laid-out list.
        assertTrue(allTexts(list(page)).contains("GET"));
    }

    @Test
    public void hiddenAndReorderedRowsStaySoAfterComingBack() {
        String lamp = "devices.node_address = '1A 2B 3C 1'";
        PelmeTix dashboard = open(lamp);
        // The lamp must show exactly three status rows and at least one command before the edits
        // start.
        assertTrue(Hubs.await(() -> texts(dashboard, R.id.text_view_control_name).size() == 3
                && !texts(dashboard, R.id.button_default).isEmpty(), 10));
        List<String> rows = texts(dashboard, R.id.text_view_control_name);
        List<String> commands = texts(dashboard, R.id.button_default);
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        // Move handles become visible once edit mode is on; this is the signal that dragging is
        // possible.
        assertTrue(Hubs.await(() -> row(dashboard, R.id.text_view_control_name, rows.get(0)).findViewById(R.id.move_image).getVisibility() == View.VISIBLE, 10));
        // drag the last status row onto the one above it
        View moved = row(dashboard, R.id.text_view_control_name, rows.get(2));
        moved.findViewById(R.id.move_image).performClick();
        float x = moved.getWidth() / 2f;
        float y = moved.getTop() + moved.getHeight() / 2f;
        // Target is one row height plus 2 px above the row centre; e.g. top 400 and height 100
        // give y 450 and up 348, which lies inside the row above.
        float up = y - moved.getHeight() - 2;
        touch(list(dashboard), MotionEvent.ACTION_DOWN, x, y);
        touch(list(dashboard), MotionEvent.ACTION_MOVE, x, up);
        touch(list(dashboard), MotionEvent.ACTION_UP, x, up);
        // One second on the main looper lets the drop finish before the new order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Expected order after the drag: the last row now sits between the first two.
        List<String> reordered = List.of(rows.get(0), rows.get(2), rows.get(1));
        assertTrue(Hubs.await(() -> texts(dashboard, R.id.text_view_control_name).equals(reordered), 10));
        row(dashboard, R.id.text_view_control_name, rows.get(0)).findViewById(R.id.edit_image).performClick();
        row(dashboard, R.id.button_default, commands.get(0)).findViewById(R.id.edit_image).performClick();
        // Each table must hold exactly one hidden row: the first status row and the first command.
        assertTrue(Hubs.await(() -> Hubs.count("node_status_relations", "hide = 1") == 1
                && Hubs.count("node_def_accepts", "hide = 1") == 1, 10));
        // Leaves edit mode before going back, then reopens the lamp to see what was stored.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        nav().popBackStack();
        PelmeTix again = open(lamp);
        // The hidden first row is gone and the dragged order of the other two remains.
        assertTrue(Hubs.await(() -> texts(again, R.id.text_view_control_name).equals(reordered.subList(1, 3)), 10));
        assertTrue(!texts(again, R.id.button_default).contains(commands.get(0)));
    }

    // ---------------------------------------------------------------- helpers

    private static void touch(RecyclerView view, int action, float x, float y) {
        // Laying out before each event keeps child positions fixed, so the coordinates hit the
        // rows measured in the test.
        layout(view);
        // Down time 0, event time now, meta state 0; the event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a node's dashboard as Home does: the node bundle, navigated to the dashboard. */
    private PelmeTix open(String where) {
        Bundle bundle;
        // The where clause is raw SQL with no selection arguments, so quoted values are embedded
        // by the callers.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(DatabaseContract.JOIN_DEVICES_URI,
                null, where, null, null)) {
            assertTrue(cursor.moveToFirst());
            bundle = NodeBundles.toBundle(cursor, false);
        }
        nav().navigate(R.id.nav_PelmeTixFragment, bundle);
        // The wait's result is not checked; the cast below fails if something other than a
        // PelmeTix is shown.
        Hubs.await(() -> shown() instanceof PelmeTix && ((PelmeTix) shown()).nodeInfo != null, 10);
        return (PelmeTix) shown();
    }

    private NavController nav() {
        return NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView list(Fragment fragment) {
        return layout(fragment.requireView().findViewById(R.id.recyclerview));
    }

    private static RecyclerView layout(RecyclerView list) {
        // 10000 px of height lays out many more rows as children than a phone screen would, so
        // texts() and row() can see rows far down the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static List<String> texts(Fragment fragment, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(fragment);
        // Children without the view id are skipped, so the list holds only rows of that kind, in
        // on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(String.valueOf(text.getText()));
            }
        }
        return texts;
    }

    private static String allTexts(View view) {
        if (view instanceof TextView) {
            // Each TextView contributes its text plus a newline; containers concatenate their
            // children depth first.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static View row(Fragment fragment, int id, String text) {
        RecyclerView list = list(fragment);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Matches the first attached row whose view with that id shows exactly the text; a row
            // that was never laid out cannot match.
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
