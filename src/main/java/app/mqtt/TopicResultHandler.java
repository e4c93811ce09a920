/*
 * On a result for one topic, this posts any error through the view model; otherwise it appends the
 * topic to subscribedTopics, so a repeated success adds it again.
 */
package app.mqtt;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

public final class TopicResultHandler implements NodeRecord.RecordVisitor {
    public final MqttViewModel viewModel;
    public final String topic;
    public TopicResultHandler(MqttViewModel viewModel, String topic) {
        this.viewModel = viewModel;
        this.topic = topic;
    }
    @Override
    public final void accept(NodeRecord record) {
        ErrorResponse error = record.owner;
        if (error != null) {
            viewModel.postError(error);
        } else {
            viewModel.subscribedTopics.add(topic);
        }
    }
}
