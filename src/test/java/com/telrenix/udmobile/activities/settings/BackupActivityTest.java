/*
 * Exercises the backup screen's export and import against the app's own content provider,
 * answering each document-picker request with a temporary file. The round-trip test writes one
 * networks row, exports, deletes the row and imports the file. It then closes the provider's
 * database helper, so the next query reopens the database file the way a restarted process would.
 * The failure test hands import a path that does not exist and checks that the row survives. Both
 * tests poll the latest dialog's message in real time, idling the main looper between checks.
 */
package com.telrenix.udmobile.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.backupActivity.BackupActivity;
import com.telrenix.udmobile.data.DbProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/** Job H17: export the database to a chosen file, change it, import the file back. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /**
     * The networks table; in both tests its row count shows whether the import replaced the
     * database.
     */
    private static final Uri NETWORKS = Uri.parse("content://com.telrenix.udmobile.database/networks");

    @Test
    public void exportThenImportRestoresTheRows() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues network = new ContentValues();
        network.put("name", "Home");
        network.put("ssid", "home-wifi");
        Uri row = resolver.insert(NETWORKS, network);
        // A real file on disk, so export writes actual bytes and import reads the same bytes back
        // through a file URI.
        File backup = File.createTempFile("backup", ".udab");
        Uri document = Uri.fromFile(backup);

        // Settings row 4 starts the screen with a plain intent.
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);

        // Export: the picker answers the create-document request with the test's file.
        button(list, "Export").performClick();
        // The click only starts the create-document request; the export runs once this result
        // arrives.
        answerPicker(activity, Intent.ACTION_CREATE_DOCUMENT, document);
        // Requires both a non-empty file and the success dialog, so the test does not go on while
        // the export is still writing.
        waitFor(() -> backup.length() > 0 && message().startsWith("File Saved to External Storage"));

        // Deleting the only row makes the restore visible, because after the import the table must
        // hold one row again, not zero.
        assertEquals(1, resolver.delete(row, null, null));

        // Import: the picker answers the open-document request with the same file.
        button(list, "Import").performClick();
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, document);
        waitFor(() -> message().startsWith("Import Successful")
                && ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE) != null);

        // The restart (OK) ends the process; a new process opens the database file afresh.
        ((DbProvider) resolver.acquireContentProviderClient(NETWORKS).getLocalContentProvider()).dbHelper.close();
        // This query reopens the database, so the table now comes from the imported file: one row
        // with the exported SSID.
        try (Cursor cursor = resolver.query(NETWORKS, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("home-wifi", cursor.getString(cursor.getColumnIndexOrThrow("ssid")));
        }
    }

    /** A picked document that cannot be read leaves the current database as it was. */
    @Test
    public void aFailedImportKeepsTheRows() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues network = new ContentValues();
        network.put("name", "Home");
        network.put("ssid", "home-wifi");
        resolver.insert(NETWORKS, network);
        // Appending .gone to a fresh temp file's path gives a path that was never created, so
        // opening it fails with FileNotFoundException.
        File missing = new File(File.createTempFile("backup", ".udab").getPath() + ".gone");

        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        button(activity.findViewById(R.id.list_view), "Import").performClick();
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(missing));
        waitFor(() -> message().contains("FileNotFoundException"));

        ((DbProvider) resolver.acquireContentProviderClient(NETWORKS).getLocalContentProvider()).dbHelper.close();
        try (Cursor cursor = resolver.query(NETWORKS, null, null, null, null)) {
            // Still one row, so the failed import neither replaced nor emptied the database.
            assertEquals(1, cursor.getCount());
        }
    }

    /**
     * Scans only laid-out children, so the button must be on screen; its label is compared
     * ignoring case.
     */
    private static Button button(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View b = list.getChildAt(i).findViewById(R.id.button_cancel);
            if (b != null && text.equalsIgnoreCase(((Button) b).getText().toString())) {
                return (Button) b;
            }
        }
        throw new AssertionError("no " + text + " button");
    }

    private static void answerPicker(BackupActivity activity, String action, Uri document) {
        // Takes the next unconsumed start-for-result; assertNotNull fails the test when the click
        // started no picker.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(action, request.intent.getAction());
        // RESULT_OK with the file URI as data behaves as if the user had chosen that file in the
        // picker.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(document));
    }

    /** The message of the dialog showing last, or "". */
    private static String message() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only a dialog still showing counts, so a dismissed earlier dialog cannot satisfy a later
        // wait.
        return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : "";
    }

    /**
     * Polls every 50 ms for at most 10 s (10_000_000_000 ns), idling the main looper on each pass
     * so posted results and dialogs get run.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L; // real time: Robolectric's SystemClock stands still
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
