/*
 * Handles the record returned by the credentials load task. An owner on the record is posted as an
 * error; otherwise the payload is taken as the current credentials and posted to the main looper
 * for PostCurrentCredentialsRunnable.
 */
package app.localcredentials.ui;

import android.os.Handler;
import android.util.Log;

import c.c.app.isy.model.NodeRecord;
import app.util.ItemRecord;

public final class LocalCredentialsCallback implements NodeRecord.RecordVisitor {
    public final CredentialsViewModel viewModel;

    public LocalCredentialsCallback(CredentialsViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void accept(NodeRecord nodeRecord) {
        if (nodeRecord.owner != null) {
            viewModel.postError(nodeRecord.owner);
        } else {
            Log.v(viewModel.tag, "getLocalCredentials finished");
            // The payload must be an ItemRecord or the cast throws; a null payload or a missing
            // application sends nothing on.
            ItemRecord currentCredentials = (ItemRecord) nodeRecord.payload;

            if (viewModel.application != null) {
                if (currentCredentials != null) {
                    new Handler(viewModel.application.getMainLooper())
                            .post(new PostCurrentCredentialsRunnable(viewModel, currentCredentials));
                }
            }
        }
    }
}
