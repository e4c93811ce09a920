/*
 * For each non-null NoticeList from the subscription, looks up the selected ISY by the fragment's
 * isyUuid and stores it on the fragment. It reports an internal error through the subscriber when
 * the ISY is absent, then clears the progress flags named by the list's keys.
 */
package app.polyglot.cloud.admin;

import androidx.lifecycle.Observer;

import app.facility.model.NoticeList;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;

public final class MqttIsyObserver implements Observer {
    public final PolyglotCloudController controller;

    @Override
    public final void onChanged(Object object) {
        NoticeList isyInfo = (NoticeList) object;
        if (isyInfo != null) {
            PolyglotCloudFragment fragment = controller.fragment;
            fragment.isyInfo = isyInfo.findNotice(fragment.isyUuid);
            PolyglotCloudFragment current = controller.fragment;
            if (current.isyInfo == null) {
                // The selected ISY must be present in the list received over MQTT
                current.cloudSubscriber.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
            }
            // Remove the loading progress entries
            for (String key : isyInfo.keys) {
                // Flags are cleared even when the ISY was not found, so the loader does not go on
                // blocking clicks in NodeClickListener.
                controller.fragment.progressLoader.setFlagDeferred(key, false);
            }
        }
    }

    public MqttIsyObserver(PolyglotCloudController controller) {
        this.controller = controller;
    }
}
