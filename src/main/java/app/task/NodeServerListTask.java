/*
 * Turns a parsed getNodeServers message into a FacilityCollection and posts it to the view model
 * on the main thread, or posts an error. The collection is filled from an optional result status
 * object, the userId and id fields, and each entry under getNodeServers. On success the view
 * model's pending topics are attached to the result, and the view model's list is then replaced
 * with an empty one.
 */
package app.task;

import android.os.Handler;

import app.facility.MessageParser;
import app.facility.StatusResponse;
import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.mqtt.MqttViewModel;
import app.mqtt.NodeServerListener;
import app.mqtt.NodeValuePoster;
import app.util.ErrorResponse;
import app.util.JsonReader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * NodeServerListTask is a Runnable used to parse the list of node servers from the Service, in the background
 */
public final class NodeServerListTask implements Runnable {
    private final MessageParser mqttResult;
    private final FacilityCollection.FacilityListener callback;

    public NodeServerListTask(final MessageParser mqttResult, final FacilityCollection.FacilityListener callback) {
        this.mqttResult = mqttResult;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FacilityCollection result = new FacilityCollection();
        final JsonReader payload = mqttResult.jsonResponse.getObject("result");
        // A failed status sets the error but parsing goes on; a missing getNodeServers object
        // later replaces that message with its own.
        if (payload != null) {
            final StatusResponse status = StatusResponse.fromJson(payload);
            if (!status.success) {
                result.error = ErrorResponse.internalError("Could not get NodeServerList: " + status.statusCode + ". " +status.error);
            }
        }

        final JsonReader json = mqttResult.jsonResponse;
        result.name = json.getString("userId");
        result.id = json.getString("id");
        json.getString("topic");

        JsonReader nodeServers = json.getObject("getNodeServers");
        if (nodeServers != null) {
            // Each key names one node server; entries whose value is not an object are skipped
            // rather than failing the list.
            final Iterator<String> iter = nodeServers.json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                final JsonReader nodeServer = nodeServers.getObject(key);
                if (nodeServer != null) {
                    FacilityParser facility = FacilityParser.parse(key, nodeServer);
                    result.facilities.add(facility);
                }
            }
        } else {
            result.error = ErrorResponse.internalError("Could not get Node Servers:\n" + json.json.toString());
        }

        // The listener must be a NodeServerListener, since only its owner view model is used.
        final MqttViewModel viewModel = ((NodeServerListener) callback).owner;
        final ErrorResponse error = result.error;
        if (error != null) {
            viewModel.postError(error);
        } else {
            result.keys = viewModel.pendingTopics;
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper()).post(new NodeValuePoster(viewModel, result));
            }
            // The pending list is swapped for a new one even when there is no application to post
            // to. The topics handed to the result therefore stay apart from topics added later.
            viewModel.pendingTopics = new ArrayList<>();
        }
    }
}
