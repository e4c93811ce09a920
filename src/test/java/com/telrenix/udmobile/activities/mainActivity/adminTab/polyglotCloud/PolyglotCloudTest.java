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
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import java.util.function.Predicate;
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

/** Issue [15]: Admin → Polyglot Cloud with a stored portal account, against the portal and cloud stand-ins (A7, G1 to G11). */
@RunWith(RobolectricTestRunner.class)
public class PolyglotCloudTest {

    private static final String HUB = "00:21:b9:02:5a:17";
    private static final int POLYGLOT_CLOUD = 1;
    private PortalStandIn portal;
    private CloudStandIn cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AndroidKeyStoreStandIn.install();
        portal = PortalStandIn.start();
        portal.linkHub("user@example.com", HUB, "Stand-in hub");
        cloud = CloudStandIn.start("127.0.0.1", 443, "user-1", HUB);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
        Portals.add(app, portal, "user@example.com");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
        portal.stop();
    }

    /** G1, G2, A7: Admin → Polyglot Cloud finds the portal's one hub, connects to the cloud and lists its node servers. */
    @Test
    public void polyglotCloudListsTheNodeServers() {
        PolyglotCloudFragment page = openPolyglotCloud();
        RecyclerView rv = list(page);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(text(rv, 0), text(rv, 0).contains("Weather"));
        assertTrue(text(rv, 1), text(rv, 1).contains("Lights"));
    }

    // ---------------------------------------------------------------- helpers

    private PolyglotCloudFragment openPolyglotCloud() {
        activity.findViewById(R.id.navigation_dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdminFragment admin = (AdminFragment) shown();
        tap(list(admin), POLYGLOT_CLOUD);
        assertTrue("Polyglot Cloud opens", Hubs.await(() -> shown() instanceof PolyglotCloudFragment, 10));
        PolyglotCloudFragment page = (PolyglotCloudFragment) shown();
        boolean ok = Hubs.await(() -> page.serverInfo != null && !page.progressLoader.hasFlags(), 20);
        assertTrue("node servers listed: " + page.serverInfo + page.progressLoader.flags + message(), ok);
        return page;
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView list(Fragment f) {
        return f.requireView().findViewById(R.id.recyclerview);
    }

    /** The row at a position, bound the way the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        adapter.getItemCount();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(RecyclerView rv, int position) {
        return text(row(rv, position));
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The first row whose text contains the given text. */
    private static int find(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text(rv, i).contains(text)) return i;
        }
        throw new AssertionError("no row with " + text);
    }

    private static void tap(RecyclerView rv, int position) {
        clickable(row(rv, position)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    private static void awaitMessage(String message) {
        assertTrue(message + " / " + message(), Hubs.await(() -> message() != null && message().contains(message), 10));
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
