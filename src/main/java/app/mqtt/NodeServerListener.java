/*
 * FacilityCollection.FacilityListener that only keeps a reference to its MqttViewModel.
 */
package app.mqtt;

import app.facility.list.FacilityCollection;

public final class NodeServerListener implements FacilityCollection.FacilityListener {
    public final MqttViewModel owner;

    public NodeServerListener(MqttViewModel owner) {
        this.owner = owner;
    }
}
