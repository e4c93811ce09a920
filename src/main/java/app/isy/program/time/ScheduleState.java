package app.isy.program.time;

public class ScheduleState {

    public final String tag = ScheduleState.class.getSimpleName();
    public final ScheduleNode owner;

    public String childTag = null;

    /**
     * The node reference is fixed at construction, and childTag starts out null.
     */
    public ScheduleState(ScheduleNode node) {
        this.owner = node;
    }

}
