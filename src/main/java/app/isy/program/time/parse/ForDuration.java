/*
 * Holds a duration's hours, minutes and seconds as unparsed strings.
 */
package app.isy.program.time.parse;

public class ForDuration {

    public final String tag = ForDuration.class.getSimpleName();
    public String hours;

    public String minutes;

    public String seconds;


}
