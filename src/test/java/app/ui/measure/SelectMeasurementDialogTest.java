/*
 * Drives the unit picker end to end. A hub from Hubs is added and synced, and MainActivity opens a
 * thermostat's dashboard. The set-point command's button opens the parameter dialog, and the first
 * parameter's unit opens SelectMeasurementDialog. The test picks Celsius and checks that the
 * dialog's first parameter and its row now show unit 4. The helpers bind list rows on demand, map
 * cursor rows to list positions and find the fragment currently on screen, idling the main looper
 * so each click's work has run.
 */
package app.ui.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.model.DatabaseContract;
import app.pelmetix.viewmodel.PelmeTixAdapter;
import app.ui.nodeparam.model.ParamDialogFragment;
import app.util.Quad;
import c.c.app.isy.nodes.NodeBundles;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Job I3: the unit picker opened from a parameter's unit in the parameter dialog returns the unit chosen. */
@RunWith(RobolectricTestRunner.class)
public class SelectMeasurementDialogTest {

    /**
     * Kept in a field so tearDown can stop the hub after the test, whether it passed or failed.
     */
    private HubStandIn hub;

    @After
    public void tearDown() {
        hub.stop();
    }

    @Test
    public void unitChosenReturnsToTheParameterDialog() throws Exception {
        hub = Hubs.start();
        long hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Selects the device with this node address on the freshly added hub; moveToFirst fails
        // the test if the sync did not store it.
        try (Cursor c = activity.getContentResolver().query(DatabaseContract.JOIN_DEVICES_URI, null,
                "devices.node_address = ? AND devices.hub_id = ?", new String[] {"1A 2B 3E 1", String.valueOf(hubId)}, null)) {
            assertTrue(c.moveToFirst());
            host.getNavController().navigate(R.id.action_navigation_home_to_pelmeTixFragment, NodeBundles.toBundle(c, false));
        }
        // Runs the navigation queued on the main looper, so the dashboard fragment exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PelmeTix dashboard = (PelmeTix) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(Hubs.await(() -> dashboard.acceptsCursor != null, 10));

        // the thermostat's two-set-point command opens the parameter dialog; its first unit opens the unit picker
        int setsp = -1;
        // Rewinding to -1 makes moveToNext start at the first row. With no break, the last SETSP
        // row wins, and if there is none, setsp stays -1, which position() reports as "no button
        // -1".
        for (dashboard.acceptsCursor.moveToPosition(-1); dashboard.acceptsCursor.moveToNext();) {
            if ("SETSP".equals(dashboard.acceptsCursor.getString(dashboard.acceptsCursor.getColumnIndexOrThrow("cmd_id")))) {
                setsp = dashboard.acceptsCursor.getPosition();
            }
        }
        row(dashboard.recyclerView, position(dashboard, setsp)).findViewById(R.id.button_default).performClick();
        ParamDialogFragment params = shown(dashboard, ParamDialogFragment.class);
        assertTrue(Hubs.await(() -> params.paramData != null, 10));
        assertEquals("17", params.paramData.parameters.get(0).resolveUom());
        row(params.getView().findViewById(R.id.recyclerview), 0).findViewById(R.id.text_view_uom_name).performClick();
        SelectMeasurementDialog units = shown(dashboard, SelectMeasurementDialog.class);
        // Waits until the picker has loaded exactly two unit ranges before its rows are read.
        assertTrue(Hubs.await(() -> units.selectionData != null && units.selectionData.ranges.size() == 2, 10));

        // Celsius (uom 4) is chosen
        int celsius = "4".equals(units.selectionData.ranges.get(0).uom) ? 0 : 1;
        // the picker names its units by their symbols, not their ids
        assertEquals("\u2103", String.valueOf(((TextView) row(units.getView().findViewById(R.id.recyclerview), celsius)
                .findViewById(R.id.text_view_name)).getText()));
        assertEquals("\u2109", String.valueOf(((TextView) row(units.getView().findViewById(R.id.recyclerview), 1 - celsius)
                .findViewById(R.id.text_view_name)).getText()));
        row(units.getView().findViewById(R.id.recyclerview), celsius).performClick();
        // Advances the main looper's clock by 200 ms so that delayed main-thread work queued by
        // the click has run before the result is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("4", params.paramData.parameters.get(0).resolveUom());
        assertEquals("4", String.valueOf(((TextView) row(params.getView().findViewById(R.id.recyclerview), 0)
                .findViewById(R.id.text_view_uom_name)).getText()));
    }

    /** The list position of a command button's cursor row on the dashboard. */
    private static int position(PelmeTix dashboard, int cursorRow) {
        for (Quad q : dashboard.dashboardAdapter.items) {
            // A dashboard Quad for a command button holds the buttons section code in top, the
            // cursor row in right and its list position in left; the first match is returned.
            if (q.top == PelmeTixAdapter.SectionType.buttons.code && q.right == cursorRow) return q.left;
        }
        throw new AssertionError("no button " + cursorRow);
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows near the visible area, so the list is scrolled and the
        // looper idled before asking for the holder, which would be null for an unbound position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T shown(PelmeTix dashboard, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : dashboard.getParentFragmentManager().getFragments()) {
            // isResumed skips fragments that are attached but not in the resumed state, so the one
            // returned is the dialog currently on screen.
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
