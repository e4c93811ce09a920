package app.task;

import android.app.Application;

import app.facility.MqttPublisher;
import e.b.a.b.a.a_2;
import e.b.a.b.a.g;

/**
 * Holds the application and an MqttPublisher built from the constructor arguments.
 */
public class ServiceContext {

    public final String tag = ServiceContext.class.getSimpleName();

    public final MqttPublisher service;
    public final Application application;

    public ServiceContext(Application application, a_2 options, g client) {
        this.application = application;
        // The publisher takes the client before the options, the reverse of this constructor's
        // order.
        service = new MqttPublisher(application, client, options);
    }
}
