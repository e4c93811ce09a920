/*
 * NoticeList listener linked to one MqttViewModel, held in a public field.
 */
package app.mqtt;

import app.facility.model.NoticeList;

public final class IsyListListener implements NoticeList.NoticeListener {
    public final MqttViewModel viewModel;
    public IsyListListener(MqttViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
