/*
 * Reaches the configuration page of the node server listed as Weather from its node server page
 * and edits a poll interval and a custom parameter through CloudPages.edit, checking both the
 * dialog's refusal and what CloudStandIn stores for node server "1".
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Issue [15], G6: against the portal and cloud stand-ins (CloudPages). */
@RunWith(RobolectricTestRunner.class)
public class NodeServerConfigTest extends CloudPages {

    /** G6: a short poll that is not a number is refused; a number, and a custom parameter, go to the cloud, which keeps them. */
    @Test
    public void pollsAndParametersGoToTheCloud() throws Exception {
        NodeServerFragment page = openNodeServer("Weather");
        tap(list(page), find(list(page), "Configuration"));
        assertTrue(Hubs.await(() -> shown() instanceof ConfigurationFragment, 10));
        ConfigurationFragment config = (ConfigurationFragment) shown();
        // Edits start only once the stored node server is loaded and no progress flag is set, so
        // the rows being tapped reflect the cloud's data.
        assertTrue(Hubs.await(() -> config.persistedNodeServer != null && !config.progressHelper.hasFlags(), 10));
        edit(config, "Short", "soon");
        awaitMessage("Value must be a number");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // After the refused value the cloud still holds its starting shortPoll of 60.
        assertEquals(60, cloud.nodeServers.get("1").getLong("shortPoll"));
        edit(config, "Short", "30");
        // Waiting on both the cloud value and progressHelper means the page has finished its
        // update before persistedNodeServer is read below.
        assertTrue(Hubs.await(() -> cloud.nodeServers.get("1").optLong("shortPoll") == 30 && !config.progressHelper.hasFlags(), 10));
        assertEquals(30L, (long) config.persistedNodeServer.settings.shortPollInterval);
        // The custom parameter is found as a row by its name, apiKey, and the new value lands
        // under customParams in the cloud's copy.
        edit(config, "apiKey", "xyz789");
        assertTrue(Hubs.await(() -> "xyz789".equals(cloud.nodeServers.get("1").optJSONObject("customParams").optString("apiKey"))
                && !config.progressHelper.hasFlags(), 10));
    }
}
