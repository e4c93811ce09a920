/*
 * Drives the add-new-hub wizard from start to finish under Robolectric, against a local portal
 * server and a HubStandIn hub server. Setup installs the key store replacement and starts both
 * servers. It also points SSDP discovery at the hub through JVM-wide system properties, which
 * teardown clears again. The test reaches the wizard through the portal hub list. It then clicks
 * wizard rows, completes each child dialogue the wizard starts for a result, and checks addState
 * after every step. The row, type and click helpers find rows by section in the wizard's adapter,
 * so each one only works at a setupStep that shows that section.
 */
package com.telrenix.udmobile.activities.addNewIsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import app.alvedex.AlveDexAdapter;
import app.alvedex.AlveDexAdapter.AlveDexSection;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.CheckNetworkDialogueActivity;
import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;
import com.telrenix.udmobile.services.findIsy.FindLocalIsyService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.hub.HubStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.portal.PortalStandIn;
import testsupport.Hubs;
import testsupport.Portals;

/**
 * Job H15: the set-up wizard for a new hub, started from the portal's hub list with a stored account: it finds the
 * hub, checks it locally, sets new credentials and a name, registers the hub to the portal account and stops at the
 * portal's refused subscription check.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNewIsyActivityTest {

    private PortalStandIn portal;
    private HubStandIn hub;

    @Before
    public void startStandIns() {
        AndroidKeyStoreStandIn.install();
        portal = PortalStandIn.start();
        // The wizard reaches the hub on port 80 of the address that discovery returns.
        hub = HubStandIn.start(80, 0, "127.0.0.1", 0);
        // These properties hold for the whole JVM and give discovery the hub's SSDP address and
        // port. They must be set before the Find dialogue runs, and stopStandIns clears them so
        // they don't leak into later tests.
        System.setProperty("ssdp.address", "127.0.0.1");
        System.setProperty("ssdp.port", String.valueOf(hub.ssdpPort()));
    }

    @After
    public void stopStandIns() {
        // Clearing the properties here keeps other test classes in the same JVM from inheriting
        // this hub's SSDP address.
        System.clearProperty("ssdp.address");
        System.clearProperty("ssdp.port");
        hub.stop();
        portal.stop();
    }

    @Test
    public void newHubIsRegisteredUpToTheRefusedSubscription() {
        // Portals.add stores the account and returns its row id, which the hub list reads from the
        // BUNDLE_KEY_PORTAL_SQL_ID_LONG extra.
        long portalId = Portals.add(RuntimeEnvironment.getApplication(), portal, "user@example.com");
        AddNewIsyActivity wizard = startFromPortalHubList(portalId);

        // The setup button starts FindHubDialogueActivity with request code 1001, and its returned
        // address becomes localIp. The wizard then starts CheckNetworkDialogueActivity with 1002,
        // and once that succeeds setupStep is 4, the credentials step.
        click(wizard, AlveDexSection.setupNewDeviceButton);
        finishChild(wizard, 1001, FindHubDialogueActivity.class);
        assertEquals("http://127.0.0.1", wizard.addState.localIp);
        finishChild(wizard, 1002, CheckNetworkDialogueActivity.class);
        assertEquals(4, wizard.addState.setupStep);

        // The credentials update runs off the main thread, so the test waits for setupStep to
        // reach 5 before it reads localUsername.
        type(wizard, AlveDexSection.newUserName, "owner");
        type(wizard, AlveDexSection.newPassword, "pass2");
        type(wizard, AlveDexSection.newPasswordConfirmation, "pass2");
        click(wizard, AlveDexSection.updateCredentialsButton);
        assertTrue(Hubs.await(() -> wizard.addState.setupStep == 5, 20));
        assertEquals("owner", wizard.addState.localUsername);

        // Saving the name registers the hub with the portal account. The portal then refuses the
        // next call with 403, which the wizard shows in an alert. The name "Cabin" is still stored
        // at index 1 of the account's entry for the hub.
        type(wizard, AlveDexSection.systemName, "Cabin");
        click(wizard, AlveDexSection.saveSystemNameButton);
        assertTrue(Hubs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20));
        assertEquals("Error: 403, Error: 403. URL: https://portal.example:443/api/isy/ipal?id=isy-0021b9025a17",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Cabin", portal.accounts.get("user@example.com").hubs.get("00:21:b9:02:5a:17")[1]);
    }

    /** The portal's hub list (stored account) and its "Add new ISY" footer, as AlveDexClickListener starts the wizard. */
    private static AddNewIsyActivity startFromPortalHubList(long portalId) {
        // The list only exposes its rows once connectionTask has been set. getCount() - 2 picks
        // the next-to-last adapter row, which is the footer holding the add button. Adding or
        // moving footers would shift that index.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckPortalConnectionDialogueActivity.class)
                .putExtra("BUNDLE_KEY_PORTAL_SQL_ID_LONG", portalId);
        CheckPortalConnectionDialogueActivity list =
                Robolectric.buildActivity(CheckPortalConnectionDialogueActivity.class, intent).setup().get();
        assertTrue(Hubs.await(() -> list.connectionTask != null, 20));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.listView.getAdapter();
        rows.getView(rows.getCount() - 2, null, list.listView).findViewById(R.id.button_cancel).performClick();
        // Robolectric records the started intent but does not launch it, so the wizard is built
        // here from that same intent.
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AddNewIsyActivity.class, started).setup().get();
    }

    /** Runs the dialogue the wizard started for a result until it finishes, and hands its result back. */
    private static <T extends Activity> void finishChild(AddNewIsyActivity wizard, int requestCode, Class<T> type) {
        // Checking the request code proves that the wizard started the expected dialogue at this
        // step. 1001 is expected for Find and 1002 for the network check.
        ShadowActivity.IntentForResult started = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        if (type == FindHubDialogueActivity.class) {
            // The host binds the discovery service the dialogue asks for, as Android would.
            Application app = RuntimeEnvironment.getApplication();
            Intent bind = new Intent(app, FindLocalIsyService.class);
            FindLocalIsyService service = Robolectric.buildService(FindLocalIsyService.class, bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FindLocalIsyService.class),
                    service.onBind(bind));
        }
        // The child is built from the wizard's own intent so that it sees the same extras. It must
        // finish by itself with RESULT_OK.
        T child = Robolectric.buildActivity(type, started.intent).setup().get();
        assertTrue(Hubs.await(child::isFinishing, 20));
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // receiveResult delivers the child's result intent to the wizard's onActivityResult. The
        // idle that follows runs any work that method posted before the caller asserts on
        // addState.
        shadowOf(wizard).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the wizard's list shows for a section, as its adapter draws it. */
    private static View row(AddNewIsyActivity wizard, AlveDexSection section) {
        // Draws a new view for the first adapter item whose section matches, not the view shown on
        // screen. If the section is absent, the error reports the current setupStep so a failure
        // shows where the wizard stopped.
        ListView list = wizard.listView;
        AlveDexAdapter adapter = wizard.isyAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.items.get(i).section == section) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + section + " at step " + wizard.addState.setupStep);
    }

    /**
     * Writes into the edit_text field of the row drawn for the section.
     */
    private static void type(AddNewIsyActivity wizard, AlveDexSection section, String text) {
        ((EditText) row(wizard, section).findViewById(R.id.edit_text)).setText(text);
    }

    /**
     * In these rows the action button has the id button_cancel. The idle runs the work that the
     * click posts to the main looper.
     */
    private static void click(AddNewIsyActivity wizard, AlveDexSection section) {
        row(wizard, section).findViewById(R.id.button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
