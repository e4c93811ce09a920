/*
 * Handles the result of a subscribe for one MqttViewModel. If the record's owner field holds an
 * error, the error is posted through the view model. Otherwise, provided the application is
 * non-null, a PublishStatusTask for that record is queued on the main looper.
 */
package app.mqtt;

import android.os.Handler;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

public final class ConnectResultHandler implements NodeRecord.RecordVisitor {
    public final MqttViewModel viewModel;
    public ConnectResultHandler(MqttViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void accept(NodeRecord record) {
        ErrorResponse error = record.owner;
        if (error != null) {
            viewModel.postError(error);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new PublishStatusTask(viewModel, record));
        }
    }
}
