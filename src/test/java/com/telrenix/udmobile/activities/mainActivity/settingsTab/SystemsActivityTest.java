/*
 * Robolectric tests of SystemsActivity, the system editor: adding a new system, then renaming and
 * deleting an existing one. The keystore replacement is installed before each test so
 * KeyStoreCipher can encrypt and decrypt. Each test opens the editor on a content Uri, the table
 * Uri for a new system or a row Uri for an existing one. It then types into the adapter's rows
 * through row and type, saves or deletes from the menu, answers the alert with tap and reads the
 * hub table back through the resolver. Passwords are checked by decrypting under the alias the
 * tests use, so the stored value must differ from the typed one yet decrypt back to it.
 */
package com.telrenix.udmobile.activities.mainActivity.settingsTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import app.isy.database.DatabaseContract;
import app.system.SystemSettingsAdapter;
import app.system.SystemSettingsAdapter.SettingSection;
import app.util.KeyStoreCipher;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.hub.HubStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;

/** Jobs H3 (add a system) and H4 (rename and delete a system) on the system editor. */
@RunWith(RobolectricTestRunner.class)
public class SystemsActivityTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void deviceKeystore() {
        // Runs before each test, before any KeyStoreCipher is built.
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void addSystemSavesItWithAnEncryptedPassword() throws Exception {
        // Only the hub's HTTP port is used, typed in as the local port; the finally block stops
        // the hub even when an assertion fails.
        HubStandIn hub = HubStandIn.start(0, 0);
        try {
            // The table Uri opens the editor for a new system, which first asks an alert question.
            SystemsActivity activity = open(DatabaseContract.HubColumns.contentUri);
            tap(AlertDialog.BUTTON_NEGATIVE); // "use ISY Portal?" no
            // The advanced header's button is pressed before the local fields are typed into.
            row(activity, SettingSection.advancedSettingsHeader).findViewById(R.id.image_button).performClick();
            type(activity, SettingSection.systemName, "Home");
            type(activity, SettingSection.localIPAddress, "127.0.0.1");
            type(activity, SettingSection.localPort, String.valueOf(hub.httpPort()));
            type(activity, SettingSection.localUserName, "admin");
            type(activity, SettingSection.localPassword, "admin");
            shadowOf(activity).clickMenuItem(R.id.action_save);
            tap(AlertDialog.BUTTON_NEGATIVE); // "sync now?" cancel
            // After saving and dismissing the sync question, the editor finishes.
            assertTrue(activity.isFinishing());
            try (Cursor hubs = resolver.query(DatabaseContract.HubColumns.contentUri, null, null, null, null)) {
                // Exactly one hub row exists, so the save inserted once.
                assertEquals(1, hubs.getCount());
                hubs.moveToFirst();
                assertEquals("Home", text(hubs, "name"));
                assertEquals("127.0.0.1", text(hubs, "local_ip_address"));
                assertEquals(String.valueOf(hub.httpPort()), text(hubs, "local_port"));
                assertEquals("admin", text(hubs, "local_username"));
                // The stored password is not the plain text but decrypts to it under the same
                // alias.
                assertNotEquals("admin", text(hubs, "local_password"));
                assertEquals("admin", new KeyStoreCipher("KeypadKeystoreAlias").decrypt(text(hubs, "local_password")));
            }
        } finally {
            hub.stop();
        }
    }

    @Test
    public void renameThenDeleteASystem() throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "Home");
        values.put("type", 2);
        values.put("local_ip_address", "127.0.0.1");
        // The row is written already encrypted, as the editor itself would store it.
        values.put("local_password", new KeyStoreCipher("KeypadKeystoreAlias").encrypt("admin"));
        values.put("use_portal_account", 1);
        values.put("socket_persistence_status", 1);
        values.put("program_request_status", 0);
        values.put("state_variable_request_status", 0);
        values.put("integer_variable_request_status", 0);
        // The returned row Uri opens the editor on this system rather than on a new one.
        Uri system = resolver.insert(DatabaseContract.HubColumns.contentUri, values);

        SystemsActivity editor = open(system);
        // Waits for the loaded name, so the edit below replaces a loaded value rather than an
        // empty field.
        awaitName(editor, "Home");
        type(editor, SettingSection.systemName, "Cabin");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The alert after saving is dismissed with its negative button, as in the add test.
        tap(AlertDialog.BUTTON_NEGATIVE);
        try (Cursor hubs = resolver.query(system, null, null, null, null)) {
            hubs.moveToFirst();
            assertEquals("Cabin", text(hubs, "name"));
            // After the rename the password still decrypts to the original value.
            assertEquals("admin", new KeyStoreCipher("KeypadKeystoreAlias").decrypt(text(hubs, "local_password")));
        }

        // A new editor is built on the same row, so the loaded name must now be the saved one.
        editor = open(system);
        awaitName(editor, "Cabin");
        shadowOf(editor).clickMenuItem(R.id.action_delete);
        // The delete confirmation is accepted with its positive button.
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        try (Cursor hubs = resolver.query(DatabaseContract.HubColumns.contentUri, null, null, null, null)) {
            // The table is empty, so the delete removed the only row.
            assertEquals(0, hubs.getCount());
        }
    }

    private static SystemsActivity open(Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemsActivity.class).setData(data);
        // setup runs the full create, start and resume sequence with the Uri as the intent's data.
        return Robolectric.buildActivity(SystemsActivity.class, intent).setup().get();
    }

    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling after the click runs the work that the dialog's handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the editor's list shows for a section, as its adapter draws it. */
    private static View row(SystemsActivity activity, SettingSection section) {
        // Returns a fresh view from the adapter for the first row whose section matches, not a
        // child of the list, so rows the list has not laid out can still be found.
        ListView list = activity.findViewById(R.id.list_view);
        SystemSettingsAdapter adapter = (SystemSettingsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.rows.get(i).section == section) {
                return adapter.getView(i, null, list);
            }
        }
        // Fails the test when the adapter has no row for the section.
        throw new AssertionError("no row " + section);
    }

    /**
     * Sets the text of the edit field in the row drawn for the section.
     */
    private static void type(SystemsActivity activity, SettingSection section, String text) {
        ((EditText) row(activity, section).findViewById(R.id.edit_text)).setText(text);
    }

    /** Waits (up to 10 s) for the editor's loader to show the stored name. */
    private static void awaitName(SystemsActivity activity, String name) throws InterruptedException {
        // At most 500 passes of 20 ms, stopping as soon as the name shows.
        for (int i = 0; i < 500 && !name.equals(shownName(activity)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(name, shownName(activity));
    }

    private static String shownName(SystemsActivity activity) {
        return ((EditText) row(activity, SettingSection.systemName).findViewById(R.id.edit_text)).getText().toString();
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow fails with an exception on an unknown column instead of returning
        // -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
