package app.client.main.screens;

import android.view.View;

import com.telrenix.udmobile.activities.ProgressReportDialog;

/**
 * While the hub listens, sends the stop command that matches the start endpoint; otherwise closes
 * the dialog.
 */
public final class StopButtonListener implements View.OnClickListener {
    public final ProgressReportDialog dialog;

    public StopButtonListener(ProgressReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listening) {
            String stopEp = dialog.extras.getString("BUNDLE_KEY_START").replace("/start", "/stop");
            new Thread(new ProgressReportTask(dialog, stopEp)).start();
        } else {
            dialog.finish();
        }
    }
}
