/*
 * Checks once whether the hub answers after a reboot. If it does, the setup moves to its next
 * step; if not, another check is scheduled through PortalController. Reachability is taken from
 * the hub's time request, where a port value of 2 means it answered. An exception is shown through
 * MainThreadRunner and ends the waiting, because no new check is scheduled then.
 */
package app.alvedex;

import android.util.Log;

import app.isy.time.TimeClient;
import app.util.ItemRecord;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.addNewIsy.AddNewIsyActivity;

public class RebootWaitTask implements Runnable {
    public final PortalController controller;

    public RebootWaitTask(PortalController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            ItemRecord config = controller.portalState.buildConfig();
            AddNewIsyActivity activity = controller.activity;
            boolean isOnline = (TimeClient.fetchTime(config).port == 2);
            if (isOnline) {
                Log.v(controller.tag, "isy is online after reboot");
                // The wait flag is cleared before the flow moves on.
                controller.activity.discoveryHelper.setFlagDeferred("waitForIsyToComeOnline", false);
                // setupStep and the adapter are changed on the UI thread, where the list reads
                // them.
                controller.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getCount shows no section for step 12 except the header.
                        controller.portalState.setupStep = 12;
                        controller.adapter.notifyDataSetChanged();
                    }
                });
                // Called on this worker thread, so it may start before the UI update above has
                // run.
                controller.fetchPortalRequests();
            } else {
                Log.v(controller.tag, "isy is not yet online waiting");
                // Each miss schedules one more check, so the waiting repeats until the hub answers
                // or an exception occurs.
                PortalController.scheduleOnlineCheck(controller);

            }
        } catch (Exception e) {
            MainThreadRunner.runOnMainWithListener(e + "", controller.activity, null);
        }
    }

}
