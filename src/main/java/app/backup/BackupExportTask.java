/*
 * Copies the app's SQLite database file, located through getDatabasePath, byte for byte into the
 * document the user picked, then reports the outcome and clears the export flag. run does blocking
 * file I/O and hands its user message to MainThreadRunner instead of touching views itself.
 */
package app.backup;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.util.MainThreadRunner;
import common.text.StringUtils;

import com.telrenix.udmobile.activities.backupActivity.BackupActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BackupExportTask implements Runnable {

    public final BackupActivity activity;
    public final Uri uri;

    public BackupExportTask(BackupActivity activity, Uri uri, String text) {
        this.activity = activity;
        this.uri = uri;
    }

    public void run() {
        // Both handles are declared outside the try so the finally block can close them whichever
        // step fails.
        FileInputStream fileInputStream = null;
        ParcelFileDescriptor pfd = null;
        try {
            final String inFileName =  activity.getDatabasePath("isyappdb.audapp").getPath();
            Log.v(activity.logTag, "database path is: " + inFileName);
            File inputFile = new File(inFileName);

            fileInputStream = new FileInputStream(inputFile);

            // Mode "w" opens the picked document for writing through the content resolver.
            pfd = activity.getContentResolver().openFileDescriptor(uri, "w");

            FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());

            int bytesRead;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of file, which ends the loop, and each pass writes only the
            // bytes filled; a 2500-byte file goes out as 1024, 1024 and 452.
            while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }

            fileInputStream.close();

            pfd.close();

            MainThreadRunner.runOnMainWithListener("File Saved to External Storage\n" + uri, activity, null);

            // reset the button clicked flag
            activity.progressHelper.setFlagDeferred("exportButtonClicked", false);
        }
        catch (Exception e) {
            // Any failure ends here, including a missing database file or a uri that cannot be
            // opened, and the flag is cleared on this path too.
            MainThreadRunner.runOnMainWithListener(StringUtils.errorMessage("", e), activity, null);
            // reset the button clicked flag
            activity.progressHelper.setFlagDeferred("exportButtonClicked", false);
        }
        finally {
            // These second closes swallow their own exceptions so cleanup cannot replace the
            // outcome already reported.
            try { if (fileInputStream != null) fileInputStream.close(); } catch (Exception ignored) { }
            try { if (pfd != null) pfd.close(); } catch (Exception ignored) { }
        }
    }

}
