package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Issue [15], G3, G4: against the portal and cloud stand-ins (CloudPages). */
@RunWith(RobolectricTestRunner.class)
public class NodeServerStartStopTest extends CloudPages {

    /** G3, G4: a node server's page shows its status; Stop and Start change it on the cloud and the page follows. */
    @Test
    public void stopThenStartChangeTheStatus() throws Exception {
        NodeServerFragment page = openNodeServer("Weather");
        RecyclerView rv = list(page);
        assertEquals("Connected", status(rv));
        tap(rv, find(rv, "Stop"));
        awaitMessage("Stop Node Server: Weather");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Hubs.await(() -> "Disconnected".equals(status(rv)) && !page.progressController.hasFlags(), 10));
        assertEquals(false, cloud.nodeServers.get("1").getBoolean("connected"));
        tap(rv, find(rv, "Start"));
        awaitMessage("Start Node Server: Weather");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Hubs.await(() -> "Connected".equals(status(rv)), 10));
        assertEquals(true, cloud.nodeServers.get("1").getBoolean("connected"));
    }
}
