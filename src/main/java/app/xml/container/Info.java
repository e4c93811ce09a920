package app.xml.container;

/**
 * Plain holder whose name, value and unit all start null.
 */
public class Info {

    public final String tagName = Info.class.getSimpleName();



    public String name, value, unit;

}
