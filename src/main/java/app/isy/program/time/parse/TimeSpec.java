package app.isy.program.time.parse;

import common.text.StringUtils;

public class TimeSpec {
    public final String tagName = TimeSpec.class.getSimpleName();

    // one of the following should be non-null

    public String time;  // string represents time of day in seconds since midnight
    public String sunrise;   // offset in seconds from sunrise
    public String sunset;    // offset in seconds from sunset
    public String date;      // optional
    public String dayOffset;   // optional

    /**
     * Returns an empty string when date is null, otherwise " on " followed by the date, ready to
     * append.
     */
    public final String getDateSuffix() {
        String text = "";
        if (date != null)   // add (optional) date
            text = StringUtils.newBuilder(" on ").append(date).toString();
        return text;
    }

    /**
     * Checks time, then sunrise, then sunset, and the first non-null one wins. A non-numeric value
     * makes Long.parseLong throw, so the error header is returned with the exception message
     * instead.
     */
    public String format(String prefix) {
        String start = StringUtils.concat(prefix, "\n");

        try {
            // Example: time "3723" gives the prefix, a newline, then "01:02:03AM".
            if (time != null) {  //ClockTime hours minutes seconds zero padded
                long totalSeconds = Long.parseLong(time);
                ClockTime ct = new ClockTime(totalSeconds);
                return start + ct.toClockString() + getDateSuffix();
            }

            if (sunrise != null) {  //SunOffset (plus, minus, offset) from sunrise
                long totalSeconds = Long.parseLong(sunrise);
                SunOffset so = new SunOffset("Sunrise", totalSeconds);
                return start + so.toOffsetString() + getDateSuffix();
            }

            if (sunset != null) {  //SunOffset (plus, minus, offset) from sunset
                long totalSeconds = Long.parseLong(sunset);
                SunOffset so = new SunOffset("Sunset", totalSeconds);
                return start + so.toOffsetString() + getDateSuffix();
            }

            // Reached only when time, sunrise and sunset are all null, and the prefix is dropped.
            return "HubApp-ERROR \"AT Formatting\" \n";
        } catch (Exception e) {
            return StringUtils.newBuilder("HubApp-ERROR \"AT Formatting\" \n").append(e.getLocalizedMessage()).toString();
        }
    }

    /**
     * at, to and from are accepted without storing anything, and any other key is only logged.
     */
    public void endTag(String key, String value) {
        switch (key) {
            case "time":
                this.time = value;
                break;

            case "sunrise":
                this.sunrise = value;
                break;

            case "sunset":
                this.sunset = value;
                break;

            case "day":
                this.dayOffset = value;
                break;

            case "date":
                this.date = value;
                break;

            case "at":      // do not set
            case "to":      // do not set
            case "from":    // do not set
                break;


            default:
                StringUtils.logWithTag("Could not match endTag value AT or FROM or TO: ", key, tagName);

        }
    }
}
