/*
 * Main-thread Runnable that hands one FacilityDataParser to isyData observers, then clears isyData
 * to null so late observers get nothing stale.
 */
package app.mqtt;

import app.facility.FacilityDataParser;

public final class ProfilePoster implements Runnable {
    public final MqttViewModel viewModel;
    public final FacilityDataParser profile;

    public ProfilePoster(MqttViewModel viewModel, FacilityDataParser profile){
        this.viewModel = viewModel;
        this.profile = profile;
    }
    @Override
    public final void run() {
        viewModel.isyData.setValue(profile);
        viewModel.isyData.setValue(null);
    }
}
