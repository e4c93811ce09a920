package app.mqtt;

import b.n.q;

import app.facility.FacilityDataParser;

public final class DeviceStatusObserver implements q {
    public final ConnectionManager controller;

    @Override
    public final void a(Object obj) {
        var controller = this.controller;
        var cloudDevice = (FacilityDataParser) obj;
        if (cloudDevice != null) {
            // Logs in with the fixed user "none" and the device URL; null values are skipped.
            controller.viewModel.login("none", cloudDevice.url);
        }
    }


    public DeviceStatusObserver(ConnectionManager controller) {
        this.controller = controller;
    }
}
