/*
 * Main-thread Runnable that publishes one PortalSettings on nodeInfoData, then sets null so it is
 * delivered once and not replayed to new observers.
 */
package app.mqtt;

import portal.settings.PortalSettings;

public final class SubscriptionPoster implements Runnable {
    public final PortalSettings subscription;
    public final MqttViewModel viewModel;
    public SubscriptionPoster(MqttViewModel viewModel, PortalSettings subscription) {
        this.viewModel = viewModel;
        this.subscription = subscription;
    }
    @Override
    public final void run() {
        viewModel.nodeInfoData.setValue(subscription);
        viewModel.nodeInfoData.setValue(null);
    }
}
