/*
 * Publishes messages and subscribes to topics through an MQTT Android client, and reports each
 * outcome in a NodeRecord built from the caller's id instead of throwing. The client field starts
 * null and must be assigned elsewhere before either call can succeed. Until then, both methods
 * return a record whose owner holds an internal-error ErrorResponse. On success the record's
 * payload is Boolean.TRUE.
 */
package app.facility;

import android.app.Application;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttPublisher {
	public final String tag = MqttPublisher.class.getSimpleName();
	public final MqttCallback options;
	public final IMqttActionListener callback;
	public final Application application;
	public MqttAndroidClient client = null;

	public MqttPublisher(Application application, MqttCallback options, IMqttActionListener callback) {
		this.application = application;
		this.options = options;
		this.callback = callback;
	}

	public NodeRecord publish(String id, String topicString, String publishString, int qos) {
		NodeRecord sendRecord = new NodeRecord(id);
		String errorMessage;

		try {
			if (client != null) {
				// the client exists, so publish the message
				byte[] message = publishString.getBytes();
				MqttMessage mqttMessage = new MqttMessage(message);
				mqttMessage.setQos(qos);
				// Messages are never retained, so the broker does not hand them to subscribers
				// that join later.
				mqttMessage.setRetained(false);
				client.publish(topicString, mqttMessage);
				sendRecord.payload = Boolean.TRUE;
			} else {
				errorMessage = "Could not publish, MQTT Client is null ";
				sendRecord.owner = ErrorResponse.internalError(errorMessage);
			}
		} catch (Exception ex) {
			errorMessage = "Could not publish: " + ex.getLocalizedMessage();
			sendRecord.owner = ErrorResponse.internalError(errorMessage);
		}
		return sendRecord;
	}

	/** subscribe to the topic filter and record whether it worked */
	public NodeRecord subscribe(String id, String topicFilter, int qos) {
		NodeRecord sendRecord = new NodeRecord(id);
		String errorMessage;

		try {
			if (client != null) {
				// the client exists, so subscribe to the topic
				client.subscribe(topicFilter, qos);
				sendRecord.payload = Boolean.TRUE;
			} else {
				errorMessage = "Could not subscribe, MQTT Client is null ";
				sendRecord.owner = ErrorResponse.internalError(errorMessage);
			}
		} catch (MqttException ex) {
			errorMessage = "Could not subscribe: " + ex.getLocalizedMessage();
			sendRecord.owner = ErrorResponse.internalError(errorMessage);
		}
		return sendRecord;
	}
}
