/*
 * Takes the network settings screen through add, edit and delete against the app's provider. Each
 * step opens a fresh screen with either the networks table URI or a row URI as its data. The Wi-Fi
 * manager is given a connection whose SSID is reported in quotes, and the populated name must come
 * out without them. Delete is tried twice: the negative button keeps the row, and the positive one
 * removes it and finishes the screen.
 */
package com.telrenix.udmobile.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.NetworkSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job H7: add a local network from the current Wi-Fi, edit it, then delete it after confirming. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest {

    private static final Uri NETWORKS = Uri.parse("content://com.telrenix.udmobile.database/networks");

    @Test
    public void addEditAndDeleteANetwork() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Add: the list's "add" builds an intent with the table URI as data; "populate" fills
        // name and SSID from the Wi-Fi the device is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID is set wrapped in double quotes, the way WifiInfo reports it, while the name
        // field is expected to show it without them.
        shadowOf(wifi).setSSID("\"home-wifi\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        NetworkSettings add = open(NETWORKS);
        add.findViewById(R.id.button_populate_fields).performClick();
        assertEquals("home-wifi", ((EditText) add.findViewById(R.id.edittext_network_name)).getText().toString());
        // Saving a screen opened on the table URI inserts a new row and finishes the screen.
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertTrue(add.isFinishing());
        Uri row;
        try (Cursor cursor = resolver.query(NETWORKS, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("home-wifi", cursor.getString(cursor.getColumnIndexOrThrow("ssid")));
            // The row URI is the table URI plus the new _id, the form the edit screen takes as its
            // data.
            row = Uri.withAppendedPath(NETWORKS, cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        }
        // Edit: a list row opens the screen with the row's URI; the loader fills the fields.
        NetworkSettings edit = open(row);
        EditText ssid = edit.findViewById(R.id.edittext_network_ssid);
        // The fields are already filled here because open idles the main looper after setup,
        // letting the loader deliver.
        assertEquals("home-wifi", ssid.getText().toString());
        ssid.setText("home-5g");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Querying the row URI reads back just that row, now with the changed SSID.
        try (Cursor cursor = resolver.query(row, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("home-5g", cursor.getString(cursor.getColumnIndexOrThrow("ssid")));
        }
        // Delete: cancelling keeps the row, confirming removes it.
        NetworkSettings delete = open(row);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button dismisses the confirmation without deleting, so the count stays at
        // 1.
        assertEquals(1, count(resolver));
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isFinishing());
        // The table is empty again, since the positive button removed the only row.
        assertEquals(0, count(resolver));
    }

    private static NetworkSettings open(Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkSettings.class).setData(data);
        ActivityController<NetworkSettings> controller = Robolectric.buildActivity(NetworkSettings.class, intent).setup();
        // Idles after setup so loaders and posted work finish before the caller reads any field.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Counts every row of the networks table, with no selection.
     */
    private static int count(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(NETWORKS, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
