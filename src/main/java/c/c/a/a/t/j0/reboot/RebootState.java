/*
 * Holds the reboot page's state, starting in Confirm, together with startTime and a Handler.
 */
package c.c.a.a.t.j0.reboot;

import android.os.Handler;

public class RebootState {
    enum RebootPageState {
        Confirm,
        WaitingForReboot
    }

    public Handler handler;
    public RebootPageState state;
    public long startTime;

    public RebootState(long startTime) {
        // The no-argument Handler binds to the looper of the constructing thread, where the
        // delayed online checks are later run.
        this.handler = new Handler();
        this.state = RebootPageState.Confirm;
        this.startTime = startTime;
    }
}
