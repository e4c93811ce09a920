package app.xml.container;

public class Flagged {
    public final String tagName = Flagged.class.getSimpleName();

    /**
     * Starts not random, and times stays null until it is set.
     */
    public boolean random = false;
    public String times;
}
