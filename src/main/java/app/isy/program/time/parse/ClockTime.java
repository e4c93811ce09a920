/*
 * Splits a seconds-since-midnight count into hours, minutes and seconds and formats them as a
 * 12-hour clock string, with AM or PM appended directly.
 */
package app.isy.program.time.parse;

import common.text.StringUtils;

// all variables are one of hh,mm or ss
public class ClockTime {

    public final long seconds;
    public final long minutes;
    public final long hours;


    public ClockTime(long totalSeconds) {


        // Integer division: 45296 seconds gives 754 minutes, so hours is 12, seconds 56 and
        // minutes 34.
        long totalMinutes = totalSeconds / 60;
        hours = totalMinutes / 60;
        seconds = totalSeconds - (totalMinutes * 60);
        minutes = totalMinutes - (hours * 60);

    }

    public final String pad(long val) {
        String str = String.valueOf(val);
        if (str.length() < 2)
            str = StringUtils.concat("0", str);
        return str;
    }

    public String toClockString() {
        String sec = pad(seconds);
        String min = pad(minutes);

        // Hour 0 shows as 12, hours 1 to 12 stay as they are and 13 and up drop 12; hour 12 gives
        // 12:34:56PM because PM starts at 12.
        String hour;
        if (hours == 0)
            hour = "12";
        else if (hours < 10)
            hour = StringUtils.newBuilder("0").append(hours).toString();
        else if (hours < 13)
            hour = String.valueOf(hours);
        else {
            long nt = hours - 12;
            if (nt < 10)
                hour = StringUtils.newBuilder("0").append(nt).toString();
            else
                hour = String.valueOf(nt);
        }


        String prefix = (hours < 12) ? "AM" : "PM";
        return StringUtils.concatToBuilder(hour, ":", min, ":", sec).append(prefix).toString();
    }


}
