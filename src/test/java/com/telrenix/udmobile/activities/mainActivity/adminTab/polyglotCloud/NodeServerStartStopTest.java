package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import app.ui.dialog.list.StringListDialog;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.driverList.DriverListFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.status.StatusFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.StoreFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;
import java.time.Duration;
import ui.parameter.dialog.ParameterDialogFragment;
import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stubs.cloud.CloudStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.portal.PortalStandIn;
import testsupport.Hubs;
import testsupport.Portals;

/** Issue [15]: G3, G4: a node server's page shows its status; Stop and Start change it on the cloud and the page follows. */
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
