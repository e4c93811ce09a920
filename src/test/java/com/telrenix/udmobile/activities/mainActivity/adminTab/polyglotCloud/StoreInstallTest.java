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

/** Issue [15]: G9, G10, G11: Add opens the store; an item's page links its documentation and installs it into a free slot. */
@RunWith(RobolectricTestRunner.class)
public class StoreInstallTest extends CloudPages {

    /** G9, G10, G11: Add opens the store; an item's page links its documentation and installs it into a free slot. */
    @Test
    public void storeItemInstallsIntoSlotThree() throws Exception {
        PolyglotCloudFragment cloudPage = openPolyglotCloud();
        shadowOf(activity).clickMenuItem(R.id.action_add);
        StoreFragment store = await(StoreFragment.class);
        assertTrue(Hubs.await(() -> list(store).getAdapter().getItemCount() > 2, 10));
        RecyclerView rv = list(store);
        tap(rv, find(rv, "Clock"));
        StoreDashboard item = await(StoreDashboard.class);
        assertTrue(Hubs.await(() -> item.storeItem != null && item.serverInfo != null && item.isyInfo != null
                && !item.progressLoader.hasFlags(), 10));
        RecyclerView dv = list(item);
        tap(dv, find(dv, "Sunrise and sunset times"));
        assertEquals("https://store-api.example/docs/clock", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(dv, find(dv, "Install"));
        StringListDialog slots = (StringListDialog) item.getChildFragmentManager().findFragmentByTag("dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(slots.recyclerView, 0).trim());
        tap(slots.recyclerView, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitMessage("NodeServer added Successfully");
        answer(DialogInterface.BUTTON_NEGATIVE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Hubs.await(() -> shown() instanceof PolyglotCloudFragment, 10));
        PolyglotCloudFragment back = (PolyglotCloudFragment) shown();
        assertTrue(Hubs.await(() -> back.serverInfo != null && back.serverInfo.findFacility("3") != null, 10));
        assertEquals("Clock", back.serverInfo.findFacility("3").name);
        assertEquals("Clock", cloud.nodeServers.get("3").getString("name"));
    }
}
