/*
 * FacilityEvent that carries a topic string together with the MqttViewModel it is bound to.
 */
package app.mqtt;

import app.facility.FacilityEvent;

public final class TopicSubscriber implements FacilityEvent {
    public final MqttViewModel viewModel;
    public final String topic;
    public TopicSubscriber(MqttViewModel viewModel, String topic) {
        this.viewModel = viewModel;
        this.topic = topic;
    }
}
