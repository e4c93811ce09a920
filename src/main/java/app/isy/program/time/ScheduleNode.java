package app.isy.program.time;

import app.isy.program.time.parse.DaysOfWeek;
import app.isy.program.time.parse.ForDuration;
import app.isy.program.time.parse.TimeSpec;

/**
 * Holds the parsed parts of one schedule; each field stays null until set.
 */
public class ScheduleNode {
    public TimeSpec timeFrom;
    public TimeSpec timeTo;
    public TimeSpec timeAt;
    public ForDuration range;
    public ScheduleState timing;
    public DaysOfWeek day;
}
