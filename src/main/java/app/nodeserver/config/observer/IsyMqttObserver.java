/*
 * Receives NoticeList updates, stores the notice found for the fragment's isyUuid as
 * nodeServerInfo, and clears the progress flag of every topic key in the list. When no notice
 * matches, it posts an internal error through sessionHelper, which NodeServerErrorObserver then
 * shows to the user; the flags are cleared either way.
 */
package app.nodeserver.config.observer;

import androidx.lifecycle.Observer;

import app.facility.model.NoticeList;
import app.util.ErrorResponse;

public final class IsyMqttObserver implements Observer{
    public final NodeServerObservers owner;
    @Override
    public final void onChanged(Object o){
        NoticeList noticeList = (NoticeList)o;
        if (null == noticeList)
            return;
        owner.fragment.nodeServerInfo = noticeList.findNotice(owner.fragment.isyUuid);
        if(owner.fragment.nodeServerInfo == null)
            owner.fragment.sessionHelper.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
        for(String topic : noticeList.keys)
            owner.fragment.progressHelper.setFlagDeferred(topic, false);
    }
    public IsyMqttObserver(NodeServerObservers owner) {
        this.owner = owner;
    }
}
