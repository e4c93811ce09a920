package app.xml.container;

public class Flagged {
    public final String tagName = Flagged.class.getSimpleName();

    /**
     * Starts disabled, and text stays null until it is set.
     */
    public boolean enabled = false;
    public String text;
}
