package com.telrenix.udmobile.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job A6: the local database, read and written through DbProvider by content URI. */
@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

    @Test
    public void insertQueryAndDeleteANetwork() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri networks = Uri.parse("content://com.telrenix.udmobile.database/networks");
        ContentValues values = new ContentValues();
        values.put("name", "Home");
        values.put("ssid", "home-wifi");
        Uri row = resolver.insert(networks, values);
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(networks, ContentUris.parseId(row)), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("home-wifi", cursor.getString(cursor.getColumnIndexOrThrow("ssid")));
        }
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(networks, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
