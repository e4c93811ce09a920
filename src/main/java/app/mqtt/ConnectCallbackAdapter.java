/*
 * Links a PortalSettings listener to one MqttViewModel, which it keeps in a public final field.
 */
package app.mqtt;

import portal.settings.PortalSettings;

public final class ConnectCallbackAdapter implements PortalSettings.Listener {
    public final MqttViewModel viewModel;
    public ConnectCallbackAdapter(MqttViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
