package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import app.util.KeyStoreCipher;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;
import com.telrenix.udmobile.services.sync.SyncService;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.hub.HubStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;

/** Shared by the tests: a stored hub pointing at the hub stand-in, synchronised the way the app does it. */
public final class Hubs {

    public static final Uri BASE = Uri.parse("content://com.telrenix.udmobile.database");

    private Hubs() {
    }

    /** Installs the keystore stand-in, starts the hub stand-in and lets the host bind SyncService. */
    public static HubStandIn start() {
        AndroidKeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SyncService.class),
                Robolectric.buildService(SyncService.class).create().get().onBind(null));
        return HubStandIn.start(0, 0);
    }

    /** Stores the hub as the systems screen does (local only, password encrypted). */
    public static long add(HubStandIn hub, String uuid) throws Exception {
        ContentValues values = new ContentValues();
        values.put("name", "Stand-in");
        values.put("type", 2);
        values.put("local_ip_address", "http://127.0.0.1");
        values.put("local_port", String.valueOf(hub.httpPort()));
        values.put("local_username", "admin");
        values.put("local_password", new KeyStoreCipher("KeypadKeystoreAlias").encrypt("admin"));
        values.put("always_local", 1);
        values.put("use_portal_account", 0);
        values.put("socket_persistence_status", 0);
        values.put("program_request_status", 0);
        values.put("state_variable_request_status", 0);
        values.put("integer_variable_request_status", 0);
        values.put("uuid", uuid);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.withAppendedPath(BASE, "hubs"), values);
        return Long.parseLong(row.getLastPathSegment());
    }

    /** Starts the sync dialogue as the Home tab's Sync does and waits (up to 20 s) for its end. */
    public static SyncDialogueActivity sync(long hubId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncDialogueActivity.class)
                .putExtra("HUB", String.valueOf(hubId)).setAction("ACTION_START");
        SyncDialogueActivity activity = Robolectric.buildActivity(SyncDialogueActivity.class, intent).setup().get();
        await(() -> activity.syncService != null && activity.syncService.syncThread != null
                && !activity.syncService.syncThread.isAlive(), 20);
        return activity;
    }

    /** Idles the main looper until the condition holds or the seconds run out. */
    public static boolean await(BooleanSupplier condition, int seconds) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Rows of a table that match the selection. */
    public static int count(String table, String where) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.withAppendedPath(BASE, table), null, where, null, null)) {
            return cursor.getCount();
        }
    }
}
