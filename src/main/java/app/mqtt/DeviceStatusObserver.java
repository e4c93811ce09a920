/*
 * Observer that logs in through the view model with the url of each non-null FacilityDataParser it
 * receives, passing "none" as the first argument; null values do nothing.
 */
package app.mqtt;

import androidx.lifecycle.Observer;

import app.facility.FacilityDataParser;

public final class DeviceStatusObserver implements Observer {
    public final ConnectionManager controller;

    @Override
    public final void onChanged(Object obj) {
        var controller = this.controller;
        var cloudDevice = (FacilityDataParser) obj;
        if (cloudDevice != null) {
            controller.viewModel.login("none", cloudDevice.url);
        }
    }


    public DeviceStatusObserver(ConnectionManager controller) {
        this.controller = controller;
    }
}
