/*
 * Opens the store from the cloud list's Add menu item, opens the Clock item, checks that its
 * documentation row starts a view of a URL, and installs it into the free slot offered first. It
 * then goes back to the cloud list and checks that slot "3" holds Clock both there and in
 * CloudStandIn.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import app.ui.dialog.list.StringListDialog;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.StoreFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Issue [15], G9, G10, G11: against the portal and cloud stand-ins (CloudPages). */
@RunWith(RobolectricTestRunner.class)
public class StoreInstallTest extends CloudPages {

    /** G9, G10, G11: Add opens the store; an item's page links its documentation and installs it into a free slot. */
    @Test
    public void storeItemInstallsIntoSlotThree() throws Exception {
        PolyglotCloudFragment cloudPage = openPolyglotCloud();
        // The menu click goes through the activity's shadow while the cloud list is primary, and
        // must open StoreFragment.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        StoreFragment store = await(StoreFragment.class);
        assertTrue(Hubs.await(() -> list(store).getAdapter().getItemCount() > 2, 10));
        RecyclerView rv = list(store);
        tap(rv, find(rv, "Clock"));
        StoreDashboard item = await(StoreDashboard.class);
        // Installing needs the store item, the hub's server info and hub info all loaded, and no
        // progress flags left.
        assertTrue(Hubs.await(() -> item.storeItem != null && item.serverInfo != null && item.isyInfo != null
                && !item.progressLoader.hasFlags(), 10));
        RecyclerView dv = list(item);
        tap(dv, find(dv, "Sunrise and sunset times"));
        // The documentation row starts an activity whose data is the item's documentation URL,
        // read from the shadow's queue of started activities.
        assertEquals("https://store-api.example/docs/clock", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(dv, find(dv, "Install"));
        // The slot picker is a child of StoreDashboard's own fragment manager, not of the
        // activity's; with node servers 1 and 2 already present, its first row must read 3.
        StringListDialog slots = (StringListDialog) item.getChildFragmentManager().findFragmentByTag("dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(slots.recyclerView, 0).trim());
        tap(slots.recyclerView, 0);
        // The 500 ms idle lets the picker close and the install confirmation appear before
        // answer() presses its positive button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitMessage("NodeServer added Successfully");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Back leaves StoreDashboard; the cloud list must then show a node server with id "3".
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Hubs.await(() -> shown() instanceof PolyglotCloudFragment, 10));
        PolyglotCloudFragment back = (PolyglotCloudFragment) shown();
        assertTrue(Hubs.await(() -> back.serverInfo != null && back.serverInfo.findFacility("3") != null, 10));
        assertEquals("Clock", back.serverInfo.findFacility("3").name);
        assertEquals("Clock", cloud.nodeServers.get("3").getString("name"));
    }
}
