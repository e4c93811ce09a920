package app.backup;

import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.isy.database.IsyDatabaseHelper;
import app.util.MainThreadRunner;
import common.text.StringUtils;

import com.telrenix.udmobile.activities.backupActivity.BackupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Overwrites the app database file with the bytes of the picked document, then offers an app
 * restart.
 */
public class BackupImportTask implements Runnable {

    public final BackupActivity activity;
    public final Uri uri;

    public BackupImportTask(BackupActivity activity, Uri uri, String text) {
        this.activity = activity;
        this.uri = uri;
    }

    public void run() {
        try {

            // Opening and closing the helper once creates the database and its directory if
            // needed, and releases the connection before the file is replaced.
            SQLiteOpenHelper isyDatabaseHelper = new IsyDatabaseHelper(activity);
            isyDatabaseHelper.getWritableDatabase();
            isyDatabaseHelper.close();

            final String outFileName = activity.getDatabasePath("isyappdb.audapp").getPath();
            // the selected file is first copied beside the database, so the current database
            // stays intact if reading fails
            final File tmpFile = new File(outFileName + ".import");

            Log.v(activity.logTag, "outFileName is: " + outFileName);

            // read from the selected file
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(tmpFile)) {

                int bytesRead;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();
            }

            // delete file if it currently exists
            activity.deleteDatabase(outFileName);
            if (!tmpFile.renameTo(new File(outFileName)))
                throw new IOException("Could not replace database file " + outFileName);


            MainThreadRunner.runOnMainWithListener("File Saved to External Storage\n" + uri, activity, null);

            BackupActivity context = activity;
            // Dialogs must be shown on the main thread, so the restart prompt is posted to the
            // main looper.
            if (context != null)
                new Handler(Looper.getMainLooper()).post(
                        new RestartAppTask(activity,
                                context,
                                "Import Successful. Select OK to restart app. Import will only work after app restart\n\n"
                                        + "PASSWORDS AND OTHER CREDENTIALS NEED TO BE RESET AFTER IMPORT!")
                );
            else Log.v(context.logTag, "Context is NULL");

            // reset the button clicked flag
            activity.progressHelper.setFlagDeferred("importButtonClicked", false);
        }
        catch (Exception e) {
            // Any failure lands here; a failed copy leaves the old database in place, and the
            // flag is still cleared so import can be tried again.
            MainThreadRunner.runOnMainWithListener(StringUtils.errorMessage("", e), activity, null);
            // reset the button clicked flag
            activity.progressHelper.setFlagDeferred("importButtonClicked", false);
        }
    }

}
