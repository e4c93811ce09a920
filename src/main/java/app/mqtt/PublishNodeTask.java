/*
 * Runnable that sets a NoticeList on the owner's isyListData and clears it to null straight after,
 * so the item reaches observers once and is not kept as the stored value.
 */
package app.mqtt;

import app.facility.model.NoticeList;

public final class PublishNodeTask implements Runnable {
    public final MqttViewModel owner;
    public final NoticeList item;

    @Override
    public final void run() {
        var owner = this.owner;
        var item = this.item;
        var listData = owner.isyListData;
        listData.setValue(item);
        listData.setValue(null);
    }

    public PublishNodeTask(MqttViewModel owner, NoticeList item) {
        this.owner = owner;
        this.item = item;
    }
}
