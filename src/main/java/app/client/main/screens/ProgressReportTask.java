package app.client.main.screens;

import android.util.Log;
import android.view.View;

import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.ItemRecord;
import app.util.ServerConfig;

import com.telrenix.udmobile.activities.ProgressReportDialog;

import java.net.URL;

/**
 * Sends one Z-Wave REST command of the dialog's hub on a worker thread. The progress that follows
 * arrives through the dialog's receivers; only a failed request is shown here.
 */
public final class ProgressReportTask implements Runnable {
    public final ProgressReportDialog dialog;
    public final String endpoint;

    public ProgressReportTask(ProgressReportDialog dialog, String endpoint) {
        this.dialog = dialog;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        String error;
        try {
            ItemRecord item = new HubDataReader().getHubById(dialog, dialog.hubId).resolveConnection(dialog);
            URL url = UrlUtils.toUrl(item.path + endpoint);
            Log.v(dialog.logTag, "url is: " + url);
            ServerConfig response = new SoapRequest(url, item.version, item.description, 1).fetch();
            // A port of 1 is a failed request.
            if (response.port != 1) {
                return;
            }
            error = UrlUtils.errorMessage(response);
        } catch (Exception e) {
            error = "Error: " + e;
        }
        final String message = error;
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.progressBar.setVisibility(View.GONE);
                dialog.statusView.setText(message);
                dialog.listening = false;
                dialog.actionButton.setText("Continue");
            }
        });
    }
}
