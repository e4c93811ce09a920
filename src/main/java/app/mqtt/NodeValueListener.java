/*
 * FacilityParser listener linked to one MqttViewModel through a public final field.
 */
package app.mqtt;

import app.facility.list.FacilityParser;

public final class NodeValueListener implements FacilityParser.FacilityParserListener {
    public final MqttViewModel viewModel;
    public NodeValueListener(MqttViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
