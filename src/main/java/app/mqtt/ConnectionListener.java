package app.mqtt;

import app.facility.FacilityDataParser;

/**
 * FacilityDataParser callback bound to one view model. ConnectionManager hands it to
 * FetchIoUrlTask.
 */
public final class ConnectionListener implements FacilityDataParser.Callback {
    public final MqttViewModel viewModel;
    public ConnectionListener(MqttViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
