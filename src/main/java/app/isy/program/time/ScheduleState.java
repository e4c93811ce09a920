package app.isy.program.time;

public class ScheduleState {

    public final String tag = ScheduleState.class.getSimpleName();
    public final ScheduleNode time;

    public String text = null;

    /**
     * The node reference is fixed at construction, and text starts out null.
     */
    public ScheduleState(ScheduleNode node) {
        this.time = node;
    }

}
