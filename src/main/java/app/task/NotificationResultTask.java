/*
 * Reads the type and msg of a notification message into a PortalSettings. It then posts the result
 * to the main thread through a SubscriptionPoster, with the view model's node ids attached. A
 * message without a notification object is posted to the view model as an error instead.
 */
package app.task;

import android.os.Handler;
import android.util.Log;

import app.facility.MessageParser;
import app.mqtt.ConnectCallbackAdapter;
import app.mqtt.MqttViewModel;
import app.mqtt.SubscriptionPoster;
import app.util.ErrorResponse;
import app.util.JsonReader;
import portal.settings.PortalSettings;

/**
 * NotificationResultTask parses a notification MqttResult in the background and posts it to the view model
 */
public final class NotificationResultTask implements Runnable {
    private final MessageParser mqttResult;
    private final PortalSettings.Listener callback;

    public NotificationResultTask(final MessageParser mqttResult, final PortalSettings.Listener callback) {
        this.mqttResult = mqttResult;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final PortalSettings result = new PortalSettings();
        // The whole JSON response is logged at verbose level before parsing.
        Log.v(PortalSettings.PREFIX, "result: " + mqttResult.jsonResponse.json.toString());

        final JsonReader payload = mqttResult.jsonResponse.getObject("notification");
        if (payload != null) {
            result.name = payload.getString("type");
            result.hostname = payload.getString("msg");
        } else {
            result.error = ErrorResponse.internalError("Could not get notification from JSON");
        }

        // The listener must be a ConnectCallbackAdapter; only its view model is used.
        final MqttViewModel viewModel = ((ConnectCallbackAdapter) callback).viewModel;
        final ErrorResponse error = result.error;
        if (error != null) {
            viewModel.postError(error);
        } else {
            result.items = viewModel.nodeIds;
            // Without an application there is no main looper to post to, so a successful result is
            // dropped without notice.
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper()).post(new SubscriptionPoster(viewModel, result));
            }
        }
    }
}
