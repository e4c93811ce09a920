/*
 * Robolectric tests of linking a system through the portal, either with a user name and password
 * or with a stored account. Robolectric records started activities without running them, so each
 * step builds the started activity from its recorded intent and returns its result to the starter
 * with receiveResult. Before each test the portal replacement starts with one hub linked to one
 * account. In the first flow PortalCredentialsActivity starts the portal check; in the second,
 * SystemsActivity starts it after an account is picked from SqlListDialogActivity. pickFirstHub
 * finishes both flows by choosing the check's only hub.
 */
package com.telrenix.udmobile.activities.mainActivity.settingsTab.portals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import app.isy.database.DatabaseContract;
import app.system.SystemSettingsAdapter;
import app.system.SystemSettingsAdapter.SettingSection;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.PortalCredentialsActivity;
import com.telrenix.udmobile.activities.SqlListDialogActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.portal.PortalStandIn;
import testsupport.Hubs;
import testsupport.Portals;

/** Job H14: link a system through the portal, with user name and password or with a stored account. */
@RunWith(RobolectricTestRunner.class)
public class PortalHubPickTest {

    private PortalStandIn portal;

    @Before
    public void startPortal() {
        // The keystore replacement is installed before anything reads or stores credentials.
        AndroidKeyStoreStandIn.install();
        portal = PortalStandIn.start();
        // One linked hub, so the check is expected to list exactly one entry.
        portal.linkHub("user@example.com", "00:21:b9:00:00:01", "Cabin");
    }

    @After
    public void stopPortal() {
        // Stopping the portal after each test lets the next test start a fresh one.
        portal.stop();
    }

    @Test
    public void pickAHubWithUserNameAndPassword() {
        SystemsActivity systems = openSystems();
        tap(AlertDialog.BUTTON_NEGATIVE); // "use ISY Portal?" cancel
        ((CompoundButton) row(systems, SettingSection.userPortalSwitch).findViewById(R.id.switch_view)).setChecked(false);
        // The portal switch was turned off just above; idling runs its posted work before the
        // remote URL row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // This button starts the credentials activity for a result.
        row(systems, SettingSection.remoteURL).findViewById(R.id.image_button).performClick();

        Intent credentialsIntent = shadowOf(systems).getNextStartedActivityForResult().intent;
        PortalCredentialsActivity credentials =
                Robolectric.buildActivity(PortalCredentialsActivity.class, credentialsIntent).setup().get();
        credentials.usernameField.setText("user@example.com");
        credentials.passwordField.setText("secret1");
        // After the toggle the test expects input type 1 on the password field.
        credentials.passwordVisibilityToggle.performClick();
        assertEquals(1, credentials.passwordField.getInputType());
        // Saving the credentials starts the portal check for a result.
        shadowOf(credentials).clickMenuItem(R.id.action_save);

        // The credentials activity started the check with request code 1000, and it finishes once
        // the hub is picked.
        pickFirstHub(credentials, 1000);
        ShadowActivity shadow = shadowOf(credentials);
        assertTrue(credentials.isFinishing());
        shadowOf(systems).receiveResult(credentialsIntent, shadow.getResultCode(), shadow.getResultIntent());
        // The remote URL, name and remote user name come from the picked hub and the typed
        // account.
        assertEquals("https://portal.example/hub/key-0021b9000001", systems.system.remoteUrl);
        assertEquals("Cabin", systems.system.name);
        assertEquals("user@example.com", systems.system.remoteUsername);
    }

    @Test
    public void pickAHubWithAStoredAccount() {
        // Stores the account, so the editor's account list has one entry.
        Portals.add(RuntimeEnvironment.getApplication(), portal, "user@example.com");
        SystemsActivity systems = openSystems();
        tap(AlertDialog.BUTTON_POSITIVE); // "use ISY Portal?" yes: the account list
        Intent listIntent = shadowOf(systems).getNextStartedActivityForResult().intent;
        SqlListDialogActivity accounts = Robolectric.buildActivity(SqlListDialogActivity.class, listIntent).setup().get();
        assertTrue(Hubs.await(() -> ((ListView) accounts.findViewById(R.id.list_view)).getCount() > 2, 10)); // the account and two footers
        // Position 0 is the stored account, ahead of the footers.
        shadowOf((ListView) accounts.findViewById(R.id.list_view)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(systems).receiveResult(listIntent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        // Advances the main looper clock by two seconds, so timed work queued by the result runs
        // before the check is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Here the editor itself started the check, with request code 1006.
        pickFirstHub(systems, 1006);
        assertEquals("https://portal.example/hub/key-0021b9000001", systems.system.remoteUrl);
        assertEquals("Cabin", systems.system.name);
    }

    /** The portal check that the caller started for a result lists the account's hubs; the first is chosen. */
    private static void pickFirstHub(Activity caller, int requestCode) {
        // Takes the caller's next recorded start-for-result and requires the given request code.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        CheckPortalConnectionDialogueActivity check =
                Robolectric.buildActivity(CheckPortalConnectionDialogueActivity.class, started.intent).setup().get();
        // The check's task appears asynchronously, so the test polls until it is set.
        assertTrue(Hubs.await(() -> check.connectionTask != null, 20));
        // The single linked hub gives one entry.
        assertEquals(1, check.connectionTask.getCount());
        shadowOf(check.listView).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking an entry finishes the check with its result.
        assertTrue(check.isFinishing());
        // The result goes back to the caller under the same intent, then the looper idles so the
        // caller handles it.
        shadowOf(caller).receiveResult(started.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SystemsActivity openSystems() {
        // The table Uri opens the editor for a new system, which first asks the portal question.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemsActivity.class)
                .setData(DatabaseContract.HubColumns.contentUri);
        return Robolectric.buildActivity(SystemsActivity.class, intent).setup().get();
    }

    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling after the click runs the work that the dialog's handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that the editor's list shows for a section (its live child, so clicks reach the list). */
    private static View row(SystemsActivity activity, SettingSection section) {
        ListView list = activity.findViewById(R.id.list_view);
        SystemSettingsAdapter adapter = (SystemSettingsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.rows.get(i).section == section) {
                // Unlike a fresh adapter view, clicks need the list's own child, so the list
                // scrolls to the row and lays out again, unspecified in size and 1080 by 1920.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                // A child's index is its adapter position minus the first visible position.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // Fails the test when the adapter has no row for the section.
        throw new AssertionError("no row " + section);
    }
}
