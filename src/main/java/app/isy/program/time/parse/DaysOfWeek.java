package app.isy.program.time.parse;

/**
 * The days a schedule runs on, from the day tags (sun, mon, ...) inside its daysofweek element.
 * A day is set only by the presence of its tag.
 */
public class DaysOfWeek {
    public final String tag = DaysOfWeek.class.getSimpleName();

    public boolean sunday = false;
    public boolean monday = false;
    public boolean tuesday = false;
    public boolean wednesday = false;
    public boolean thursday = false;
    public boolean friday = false;
    public boolean saturday = false;
}
