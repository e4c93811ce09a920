/*
 * Opens the node server listed as Lights, deletes it through two alert dialogs and checks that the
 * app returns to PolyglotCloudFragment and that both its list and CloudStandIn have lost node
 * server "2".
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Issue [15], G5: against the portal and cloud stand-ins (CloudPages). */
@RunWith(RobolectricTestRunner.class)
public class NodeServerDeleteTest extends CloudPages {

    /** G5: Delete, confirmed, removes the node server from the cloud; the page goes back to a list without it. */
    @Test
    public void deleteRemovesTheNodeServer() throws Exception {
        NodeServerFragment page = openNodeServer("Lights");
        tap(list(page), find(list(page), "Delete"));
        // The first answer confirms the delete prompt; the Removed message that follows is a
        // second alert, closed with its negative button.
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitMessage("Removed Lights");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Hubs.await(() -> shown() instanceof PolyglotCloudFragment, 10));
        PolyglotCloudFragment cloudPage = (PolyglotCloudFragment) shown();
        // The list starts with two node servers; after removing id "2" it holds one, and
        // findFacility("2") returns null.
        assertTrue(Hubs.await(() -> cloudPage.serverInfo != null && cloudPage.serverInfo.facilities.size() == 1, 10));
        assertEquals(null, cloudPage.serverInfo.findFacility("2"));
        assertEquals(false, cloud.nodeServers.containsKey("2"));
    }
}
