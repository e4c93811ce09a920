/*
 * Robolectric tests of MainActivity's Settings tab: the tab lists five rows in a fixed order, and
 * rows 0, 2 and 3 each open a SqlListFragment that shows rows inserted straight through the
 * content resolver. openSettings taps the Settings navigation item and returns the destination
 * that is shown. Each pass of the loop reopens Settings and presses back at its end, so every pass
 * starts from the Settings list. waitFor polls the main looper because a list can still be empty
 * right after navigation.
 */
package com.telrenix.udmobile.activities.mainActivity.settingsTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import app.isy.database.DatabaseContract;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.settingsFrag.SettingsFragment;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;
import com.telrenix.udmobile.activities.mainActivity.sqlList.SqlListFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs H1 (open Settings) and H2 (list systems, local networks, portal accounts). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void settingsTabListsItsRows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openSettings(activity).getView().findViewById(R.id.list_view);
        // The expected labels are in adapter order, so position i must show names[i].
        int[] names = {R.string.systems, R.string.about, R.string.local_networks, R.string.portal_accounts, R.string.backup};
        // Comparing the count first means no extra row can pass unnoticed.
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(activity.getString(names[i]), rowName(list, i));
        }
    }

    @Test
    public void eachListRowShowsItsTableAndOpensItsEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The returned row Uri is what tapping the system must later hand to its editor.
        Uri hub = insert(DatabaseContract.HubColumns.contentUri, "name", "Home", "type", 2, "use_portal_account", 0,
                "socket_persistence_status", 1, "program_request_status", 0, "state_variable_request_status", 0,
                "integer_variable_request_status", 0);
        insert(DatabaseContract.NetworkColumns.contentUri, "name", "House wifi", "ssid", "house");
        insert(DatabaseContract.PortalAccountColumns.contentUri, "account_name", "me@example.com", "account_type", 1, "user_id", "u1");
        // Positions 0, 2 and 3 are the systems, local networks and portal accounts rows in the
        // order above; rows 1 and 4 are not opened.
        int[] rows = {0, 2, 3};
        String[] shown = {"Home", "House wifi", "me@example.com"};
        for (int i = 0; i < rows.length; i++) {
            ListView settings = openSettings(activity).getView().findViewById(R.id.list_view);
            // The row index serves as both the position and the id of the click.
            settings.performItemClick(settings.getChildAt(rows[i]), rows[i], rows[i]);
            shadowOf(Looper.getMainLooper()).idle();
            SqlListFragment fragment = (SqlListFragment) shownFragment(activity);
            ListView list = fragment.getView().findViewById(R.id.list_view);
            waitFor(list);
            // Each list shows its single inserted row first, by the name it shows.
            assertEquals(shown[i], rowName(list, 0));
            if (i == 0) {
                // Tapping the system opens its editor; Add opens an empty one.
                list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
                // Tapping the system starts an activity whose data is the inserted row's Uri.
                assertEquals(hub, shadowOf(activity).getNextStartedActivity().getData());
                shadowOf(activity).clickMenuItem(R.id.action_add);
                Intent add = shadowOf(activity).getNextStartedActivity();
                assertEquals(SystemsActivity.class.getName(), add.getComponent().getClassName());
                // Add opens SystemsActivity on the table Uri rather than on a row Uri.
                assertEquals(DatabaseContract.HubColumns.contentUri, add.getData());
            }
            // Back returns to Settings so the next pass can tap its next row.
            activity.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SettingsFragment openSettings(MainActivity activity) {
        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) shownFragment(activity);
    }

    private static Fragment shownFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String rowName(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh row view through the adapter instead of reading a laid-out child, so
        // positions off screen work too.
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.text_view_node_name)).getText().toString();
    }

    private static void waitFor(ListView list) {
        // At most 500 passes of 20 ms, about 10 seconds, stopping as soon as the adapter holds a
        // row.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the list loads its rows", list.getAdapter().getCount() > 0);
    }

    private static Uri insert(Uri table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is stored as its String.valueOf text, so 2 is put as "2"; names and
            // values must alternate, and an odd count throws at pairs[i + 1].
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }
}
