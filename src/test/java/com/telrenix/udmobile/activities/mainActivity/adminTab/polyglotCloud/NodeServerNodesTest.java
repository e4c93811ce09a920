/*
 * Walks from the Weather node server page through Status, the node list and the Back Yard node to
 * its driver list, checking at each level that rows loaded from CloudStandIn are shown.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.driverList.DriverListFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.status.StatusFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Issue [15], G7, G8: against the portal and cloud stand-ins (CloudPages). */
@RunWith(RobolectricTestRunner.class)
public class NodeServerNodesTest extends CloudPages {

    /** G7, G8: Status → Nodes → a node → its drivers show what the cloud holds for them. */
    @Test
    public void nodesAndDriversShowTheCloudsValues() {
        NodeServerFragment page = openNodeServer("Weather");
        tap(list(page), find(list(page), "Status"));
        StatusFragment status = await(StatusFragment.class);
        // The Nodes row is tapped only after the status page's progress flags clear, so it opens
        // with data loaded.
        assertTrue(Hubs.await(() -> !status.progressController.hasFlags(), 10));
        tap(list(status), find(list(status), "Nodes"));
        NodeListFragment nodes = await(NodeListFragment.class);
        // More than two rows, and on the node page more than one, is the sign that the list has
        // filled from the cloud; the counts depend on CloudStandIn's data.
        assertTrue(Hubs.await(() -> list(nodes).getAdapter().getItemCount() > 2, 10));
        RecyclerView rv = list(nodes);
        // The controller node's row text must include the word controller as well as its name.
        assertTrue(text(rv, find(rv, "Weather Controller")).contains("controller"));
        tap(rv, find(rv, "Back Yard"));
        NodeFragment node = await(NodeFragment.class);
        assertTrue(Hubs.await(() -> list(node).getAdapter().getItemCount() > 1, 10));
        tap(list(node), find(list(node), "Drivers"));
        DriverListFragment drivers = await(DriverListFragment.class);
        assertTrue(Hubs.await(() -> list(drivers).getAdapter().getItemCount() > 2, 10));
        RecyclerView dv = list(drivers);
        // text() puts each TextView on its own line, so "Value: 21.5\nUOM: 4" checks that the
        // value and unit appear as consecutive views in that order.
        assertTrue(text(dv, find(dv, "CLITEMP")).contains("Value: 21.5\nUOM: 4"));
        assertTrue(text(dv, find(dv, "CLIHUM")).contains("Value: 64\nUOM: 22"));
    }
}
