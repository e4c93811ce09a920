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

/** Issue [15]: G6: a short poll that is not a number is refused; a number is sent and the cloud keeps it. */
@RunWith(RobolectricTestRunner.class)
public class NodeServerConfigTest extends CloudPages {

    /** G6: a short poll that is not a number is refused; a number is sent and the cloud keeps it. */
    @Test
    public void shortPollGoesToTheCloudOnlyAsANumber() throws Exception {
        NodeServerFragment page = openNodeServer("Weather");
        tap(list(page), find(list(page), "Configuration"));
        assertTrue(Hubs.await(() -> shown() instanceof ConfigurationFragment, 10));
        ConfigurationFragment config = (ConfigurationFragment) shown();
        assertTrue(Hubs.await(() -> config.persistedNodeServer != null && !config.progressHelper.hasFlags(), 10));
        enterShortPoll(config, "soon");
        awaitMessage("Value must be a number");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(60, cloud.nodeServers.get("1").getLong("shortPoll"));
        enterShortPoll(config, "30");
        assertTrue(Hubs.await(() -> cloud.nodeServers.get("1").optLong("shortPoll") == 30 && !config.progressHelper.hasFlags(), 10));
        assertEquals(30L, (long) config.persistedNodeServer.settings.shortPollInterval);
    }
}
