package app.isy.variables.tags;

/**
 * Program status read from the eventInfo of a trigger event (control "_1", action "0"). Every
 * field stays null unless its tag was present.
 */
public class ProgramStatusData {

    public static final String TAG = ProgramStatusData.class.getSimpleName();

    /** Two hex digits from &lt;s&gt;. */
    public String stateActivity;
    /** "true" for &lt;on/&gt;, "false" for &lt;off/&gt;. */
    public String programEnabled;
    /** "true" for &lt;rr/&gt;, "false" for &lt;nr/&gt;. */
    public String programRunAtStartup;
    /** Text of &lt;r&gt;. */
    public String programLastFinishedTime;
    /** Text of &lt;f&gt;. */
    public String programLastRunTime;
    /** Text of &lt;nsr&gt;. */
    public String programNextScheduledRunTime;
}
