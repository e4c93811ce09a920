/*
 * IngressList listener tied to one MqttViewModel, held in a public final field.
 */
package app.mqtt;

import portal.ingress.IngressList;

public final class MessageListener implements IngressList.Listener {
    public final MqttViewModel viewModel;
    public MessageListener(MqttViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
