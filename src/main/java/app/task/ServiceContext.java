/*
 * Holds the application shared by task launchers and, when built with the MQTT action listener and
 * callback, an MqttPublisher created from them; the one-argument constructor leaves the publisher
 * null, so code using service must handle that case.
 */
package app.task;

import android.app.Application;

import app.facility.MqttPublisher;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttCallback;

public class ServiceContext {

    public final String tag = ServiceContext.class.getSimpleName();

    public final MqttPublisher service;
    public final Application application;

    public ServiceContext(Application application, IMqttActionListener options, MqttCallback client) {
        this.application = application;
        service = new MqttPublisher(application, client, options);
    }

    /**
     * Without a publisher: for the task launchers whose tasks use only the application.
     */
    public ServiceContext(Application application) {
        this.application = application;
        this.service = null;
    }
}
