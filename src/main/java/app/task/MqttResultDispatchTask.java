/*
 * Parses an incoming message text and, by its type field, starts a separate thread running the
 * matching result task. Each of these tasks gets a listener built on the same MqttViewModel. Parse
 * failures and unknown types are posted to the view model as errors instead. The callback supplied
 * at construction is used only to reach the view model and the server id.
 */
package app.task;

import app.facility.MessageParser;
import app.mqtt.ConnectCallbackAdapter;
import app.mqtt.IsyListListener;
import app.mqtt.NodeServerCallback;
import app.mqtt.MqttViewModel;
import app.mqtt.NodeServerListener;
import app.mqtt.NodeValueListener;
import app.util.ErrorResponse;
import common.text.StringUtils;

/**
 * MqttResultDispatchTask is a Runnable used to decode the results from an MqttMessage and route them to a
 * background task for their type
 */
public final class MqttResultDispatchTask implements Runnable {
    private final String topic;
    private final MessageParser.MessageListener callback;

    public MqttResultDispatchTask(final String topic, final MessageParser.MessageListener callback) {
        this.topic = topic;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final MessageParser mqttResult = new MessageParser();
        try {
            // The constructor's topic string is what gets parsed; any exception is turned into an
            // error string rather than escaping the thread.
            mqttResult.parseMessage(topic);
        } catch (Exception e) {
            mqttResult.error = StringUtils.describeError("", e);
        }

        // The callback must be a NodeServerCallback; any other listener type fails this cast with
        // a ClassCastException.
        final NodeServerCallback listener = (NodeServerCallback) callback;
        final MqttViewModel viewModel = listener.owner;
        final String id = listener.serverId;

        if (mqttResult.error != null) {
            viewModel.postError(mqttResult.error);
        } else {
            // Each recognized type runs on its own new thread, so this task returns without
            // waiting for the parsing it starts.
            switch (mqttResult.type) {
                case "getNodeServers":
                    new Thread(new NodeServerListTask(mqttResult, new NodeServerListener(viewModel))).start();
                    break;
                case "getIsys":
                    new Thread(new GetIsysTask(mqttResult, new IsyListListener(viewModel))).start();
                    break;
                case "notification":
                    new Thread(new NotificationResultTask(mqttResult, new ConnectCallbackAdapter(viewModel))).start();
                    break;
                case "nsUpdate":
                    new Thread(new NsUpdateTask(mqttResult, new NodeValueListener(viewModel))).start();
                    break;
                default: {
                    // The server id is appended after a blank line, so an unhandled type can be
                    // traced to the server it came from.
                    viewModel.postError(ErrorResponse.internalError("Mqtt Result not handled: " + mqttResult.type + '\n' + '\n' + id));
                }
            }
        }
    }
}
