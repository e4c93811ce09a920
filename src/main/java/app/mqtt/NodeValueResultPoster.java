/*
 * Main-thread Runnable that sets one FacilityParser on nodeValueData and then null, so observers
 * get it once and must skip the null.
 */
package app.mqtt;

import app.facility.list.FacilityParser;

public final class NodeValueResultPoster implements Runnable {
    public final FacilityParser nodeValue;
    public final MqttViewModel viewModel;
    public NodeValueResultPoster(MqttViewModel viewModel, FacilityParser nodeValue){
        this.nodeValue = nodeValue;
        this.viewModel = viewModel;
    }
    @Override
    public final void run() {
        viewModel.nodeValueData.setValue(nodeValue);
        viewModel.nodeValueData.setValue(null);
    }
}
