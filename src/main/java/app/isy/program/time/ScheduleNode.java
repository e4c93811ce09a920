/*
 * Holds one schedule condition: from, to or at times, an optional duration and days of week, plus
 * its parse state.
 */
package app.isy.program.time;

import app.isy.program.time.parse.DaysOfWeek;
import app.isy.program.time.parse.ForDuration;
import app.isy.program.time.parse.TimeSpec;

public class ScheduleNode {
    public TimeSpec from;
    public TimeSpec to;
    public TimeSpec at;
    public ForDuration duration;
    public ScheduleState state;
    public DaysOfWeek daysOfWeek;
}
