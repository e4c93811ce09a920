/*
 * When facility data arrives, it sets the startMqttClient flag and logs the cloud subscriber in at
 * the facility's url under that key. It then clears the flag keyed by the facility id, and ignores
 * null values.
 */
package app.polyglot.store.ui.dashboard;

import androidx.lifecycle.Observer;

import app.facility.FacilityDataParser;

public final class MqttStartObserver implements Observer {

    public final StoreDashboardObservers dashboard;

    public MqttStartObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        FacilityDataParser data = (FacilityDataParser) t;
        if (data != null) {
            // The new flag is set before the old one is cleared, so the loader does not read as
            // idle between the two steps.
            dashboard.dashboard.progressLoader.setFlagDeferred("startMqttClient", true);
            dashboard.dashboard.cloudSubscriber.login("startMqttClient", data.url);
            dashboard.dashboard.progressLoader.setFlagDeferred(data.facilityId, false);
        }
    }
}
