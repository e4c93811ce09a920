/*
 * Checks that pausing MainActivity drops its broker session, counted by cloud.appSessions(), and
 * clears subscriptionController.connected, and that resuming opens exactly one session again and
 * reloads the two node servers.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Issue [15], A7: MainActivity's cloud session ends when the app is left and comes back with it. */
@RunWith(RobolectricTestRunner.class)
public class CloudSessionTest extends CloudPages {

    @Test
    public void leavingTheAppEndsTheSessionAndReturningRenewsIt() {
        PolyglotCloudFragment page = openPolyglotCloud();
        assertEquals(1, cloud.appSessions());
        controller.pause();
        assertTrue("the broker loses the app", Hubs.await(() -> cloud.appSessions() == 0, 10));
        assertEquals(false, activity.subscriptionController.connected);
        // Clearing serverInfo makes listed() wait for a load after resume rather than pass on the
        // value already held.
        page.serverInfo = null;
        controller.resume();
        listed(page);
        assertEquals(2, page.serverInfo.facilities.size());
        assertEquals(1, cloud.appSessions());
    }
}
