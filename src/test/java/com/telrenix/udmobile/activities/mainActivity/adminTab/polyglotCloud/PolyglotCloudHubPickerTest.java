/*
 * Links a second hub to the portal account before opening the cloud list, so the page shows an
 * IsyListDialog of hubs instead of loading; picking the first-linked hub must load its two node
 * servers and set page.isyUuid to HUB.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.isy.select.IsyListDialog;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Issue [15], G1: a portal with two hubs asks which one; the picked hub's node servers are listed. */
@RunWith(RobolectricTestRunner.class)
public class PolyglotCloudHubPickerTest extends CloudPages {

    @Test
    public void twoHubsAskWhichOne() {
        portal.linkHub("user@example.com", "00:21:b9:02:77:01", "Garage hub");
        PolyglotCloudFragment page = tapPolyglotCloud();
        // The picker is found by tag "dialog" in the page's parent manager; its hub list loads
        // after the dialog appears, hence the second wait for two rows.
        assertTrue("picker", Hubs.await(() -> page.getParentFragmentManager().findFragmentByTag("dialog") instanceof IsyListDialog, 10));
        IsyListDialog picker = (IsyListDialog) page.getParentFragmentManager().findFragmentByTag("dialog");
        assertTrue("lists both", Hubs.await(() -> picker.isyList != null && picker.recyclerView.getAdapter().getItemCount() == 2, 10));
        tap(picker.recyclerView, find(picker.recyclerView, "Stand-in hub"));
        // The 200 ms idle lets the picker close and the choice's delayed work run before listed()
        // waits for the node servers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        listed(page);
        // The picked row is matched by its name, so this confirms the name maps back to HUB.
        assertEquals(HUB, page.isyUuid);
        assertEquals(2, page.serverInfo.facilities.size());
    }
}
