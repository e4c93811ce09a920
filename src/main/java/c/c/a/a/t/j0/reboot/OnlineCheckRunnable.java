/*
 * Makes one check of whether the hub answers after a reboot by fetching its time, then either ends
 * the wait or schedules the next check. A type 2 reply clears the waitForIsyToComeOnline flag and
 * finishes the reboot activity. Any other reply calls RebootController.scheduleWait, which posts
 * another check five seconds later. An exception only reports its text, so polling stops there
 * without a reschedule.
 */
package c.c.a.a.t.j0.reboot;

import android.util.Log;

import app.isy.time.TimeClient;
import app.storage.lookup.HubDataReader;
import app.util.ServerConfig;
import app.util.ItemRecord;
import app.util.MainThreadRunner;

import common.text.StringUtils;

import com.telrenix.udmobile.activities.mainActivity.adminTab.rebootIsy.RebootIsyActivity;

public class OnlineCheckRunnable implements Runnable {
    public final RebootController controller;

    public OnlineCheckRunnable(RebootController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            HubDataReader hubData = new HubDataReader();
            // The hub is looked up by the value held in state.startTime, and its connection is
            // then resolved against the activity.
            ItemRecord item = hubData.getHubById(controller.activity, controller.state.startTime).resolveConnection(this.controller.activity);

            RebootIsyActivity activity = this.controller.activity;
            ServerConfig callback = TimeClient.fetchTime(item);
            if (callback.port == 2) {
                Log.v(this.controller.tag, "isy is online after reboot");
                this.controller.activity.progressHelper.setFlagDeferred("waitForIsyToComeOnline", false);
                this.controller.activity.finish();
            } else {
                Log.v(this.controller.tag, "isy is not yet online waiting");
                RebootController.scheduleWait(this.controller);
            }
        } catch (Exception e) {
            MainThreadRunner.runOnMainWithListener(StringUtils.concat("", e), this.controller.activity, null);
        }
    }
}
