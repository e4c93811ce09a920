/*
 * Receives notice lists, looks up the notice for the fragment's ISY UUID and stores it on the
 * fragment as nodeServerInfo. When no notice matches, it reports an internal error through the
 * session helper.
 */
package app.nodeserver.fragment.observers;

import androidx.lifecycle.Observer;

import app.facility.model.NoticeList;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;

import java.util.Objects;

public final class MqttIsyObserver implements Observer {

    public final NodeServerObserverRegistry owner;

    public MqttIsyObserver(NodeServerObserverRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        NoticeList m = (NoticeList) object;
        Objects.requireNonNull(owner);
        if (m != null) {
            NodeFragment f = owner.fragment;
            f.nodeServerInfo = m.findNotice(f.isyUuid);

            if (f.nodeServerInfo == null) {
                f.sessionHelper.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
            }

            // Every key in the list clears its deferred progress flag, even when the lookup
            // failed, so the waiting state ends either way.
            for (String key : m.keys) {
                f.progressHelper.setFlagDeferred(key, false);
            }
        }
    }

}
