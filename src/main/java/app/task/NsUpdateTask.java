/*
 * Turns an nsUpdate message holding one node server into a FacilityParser and posts it to the main
 * thread, tagged with the view model's subscribed topics. Malformed input goes to the view model
 * as an error. Missing JSON, a missing nsUpdate object and more than one key under it each produce
 * an error.
 */
package app.task;

import android.os.Handler;

import app.facility.MessageParser;
import app.facility.list.FacilityParser;
import app.mqtt.MqttViewModel;
import app.mqtt.NodeValueListener;
import app.mqtt.NodeValueResultPoster;
import app.util.ErrorResponse;
import app.util.JsonReader;

import java.util.Iterator;

/**
 * NsUpdateTask parses an nsUpdate MqttResult in the background and posts the updated node server to the view model
 */
public final class NsUpdateTask implements Runnable {
    private final MessageParser mqttResult;
    private final FacilityParser.FacilityParserListener callback;

    public NsUpdateTask(final MessageParser mqttResult, final FacilityParser.FacilityParserListener callback) {
        this.mqttResult = mqttResult;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FacilityParser result = new FacilityParser();
        final JsonReader json = mqttResult.jsonResponse;
        if (json.json == null) {
            result.error = ErrorResponse.internalError("Could not get NodeServerObject ");
        } else {
            final JsonReader nsUpdate = json.getObject("nsUpdate");
            if (nsUpdate == null) {
                result.error = ErrorResponse.internalError("Could not get NodeServerObject ");
            } else {
                // Each object value replaces result, so with several keys the last parsed one
                // wins; count also includes keys whose value is not an object.
                final Iterator<String> iter = nsUpdate.json.keys();
                int count = 0;
                while (iter.hasNext()) {
                    String key = iter.next();
                    final JsonReader nodeServer = nsUpdate.getObject(key);
                    if (nodeServer != null) {
                        result = FacilityParser.parse(key, nodeServer);
                    }
                    count++;
                }
                // Only a single node server is expected per update
                if (count > 1) {
                    result.error = ErrorResponse.internalError("Too many keys in nsUpdate");
                }
            }
        }

        // The listener must be a NodeValueListener for this cast to succeed.
        final MqttViewModel viewModel = ((NodeValueListener) callback).viewModel;
        final ErrorResponse error = result.error;
        if (error != null) {
            viewModel.postError(error);
        } else {
            result.tags = viewModel.subscribedTopics;
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper()).post(new NodeValueResultPoster(viewModel, result));
            }
        }
    }
}
