/*
 * Describes a signed offset in seconds from sunrise or sunset as words: the label, a sign, then
 * hours, minutes and seconds joined by and.
 */
package app.isy.program.time.parse;

import common.text.StringUtils;

// all variables after total should be one of hh,mm or ss
public class SunOffset {

    public final long offset;
    public final String label;  // sunrise or sunset

    public SunOffset(String label, long totalSeconds) {
        this.offset = totalSeconds;
        this.label = label;

    }

    /**
     * Zero returns just the label. Otherwise each nonzero unit is added in singular or plural
     * form, and the word and goes only between units that appear.
     */
    public String toOffsetString() {

        long totalSeconds = this.offset;
        String result = StringUtils.appendAndBuild(new StringBuilder(), label, " ");
        boolean changeAnd = false;

        if (totalSeconds == 0)
            return result;   // exactly at sunrise or sunset

        // Negative offsets get a minus sign and are flipped to positive so that the division below
        // works on the magnitude.
        if (totalSeconds > 0)
            result = StringUtils.concat(result, "+ ");
        else {
            result = StringUtils.concat(result, "- ");
            totalSeconds *= -1;
        }


        // Example: -5430 gives 90 total minutes, 1 hour, 30 seconds and 30 minutes, which reads as
        // Sunset - 1 hour and 30 minutes and 30 seconds.
        long totalMinutes = totalSeconds / 60;
        long hours = totalMinutes / 60;
        long seconds = totalSeconds - (totalMinutes * 60);
        long minutes = totalMinutes - (hours * 60);

        // now construct our text
        if (hours != 0) {
            // Set once any unit is written so that the next nonzero unit is preceded by and; a
            // skipped unit, such as zero minutes, adds no and.
            changeAnd = true;
            if (hours == 1)
                result = StringUtils.newBuilder(result).append(hours).append(" hour ").toString();
            else
                result = StringUtils.newBuilder(result).append(hours).append(" hours ").toString();
        }

        if (minutes != 0) {
            if (changeAnd)
                result = StringUtils.concat(result, "and ");

            if (minutes == 1)
                result = StringUtils.newBuilder(result).append(minutes).append(" minute ").toString();
            else
                result = StringUtils.newBuilder(result).append(minutes).append(" minutes ").toString();
            changeAnd = true;
        }

        if (seconds != 0) {
            if (changeAnd)
                result = StringUtils.concat(result, "and ");

            if (seconds == 1)
                result = StringUtils.newBuilder(result).append(seconds).append(" second").toString();
            else
                result = StringUtils.newBuilder(result).append(seconds).append(" seconds").toString();
        }


        return result;
    }

}
