package app.xml.container;

/**
 * Plain holder whose hours, seconds and minutes all start null.
 */
public class Info {

    public final String tagName = Info.class.getSimpleName();



    public String hours, seconds, minutes;

}
