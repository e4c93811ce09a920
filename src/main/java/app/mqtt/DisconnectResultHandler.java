/*
 * Handles the result of stopping the MQTT client. An error is posted through the view model.
 * Success only logs, because the disconnected state arrives later when connectionLost posts false.
 */
package app.mqtt;

import android.util.Log;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

public final class DisconnectResultHandler implements NodeRecord.RecordVisitor {
    public final MqttViewModel viewModel;
    public DisconnectResultHandler(MqttViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void accept(NodeRecord record) {
        ErrorResponse error = record.owner;
        if (error != null) {
            viewModel.postError(error);
        } else {
            Log.v(viewModel.tag,
                    "disconnectMqttClient, waiting for MqttCallback.connectionLost to set when disconnect actually occurs");
        }
    }
}
