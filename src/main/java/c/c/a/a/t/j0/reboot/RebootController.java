/*
 * Holds the activity, adapter and state shared by the reboot runnables, and starts the five-second
 * wait between online checks.
 */
package c.c.a.a.t.j0.reboot;

import com.telrenix.udmobile.activities.mainActivity.adminTab.rebootIsy.RebootIsyActivity;

public class RebootController {
    public RebootIsyActivity activity;
    public RebootAdapter adapter;
    public RebootState state;

    public String tag = RebootController.class.getSimpleName();

    public RebootController(RebootIsyActivity activity, RebootAdapter adapter, RebootState state) {
        this.activity = activity;
        this.adapter = adapter;
        this.state = state;
    }

    /**
     * Raises the waitForIsyToComeOnline flag, then posts a StartWaitRunnable on the state's
     * handler to run 5000 ms later; each failed online check calls this again.
     */
    public static void scheduleWait(RebootController controller) {
        controller.activity.progressHelper.setFlagDeferred("waitForIsyToComeOnline", true);

        StartWaitRunnable startWaitRunnable = new StartWaitRunnable(controller);
        controller.state.handler.postDelayed(startWaitRunnable, 5000L);
    }
}
