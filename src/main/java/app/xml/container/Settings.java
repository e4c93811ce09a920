/*
 * Holds settings text, which starts as an empty string, and a range that starts null.
 */
package app.xml.container;

import app.isy.program.statement.RangeInfo;

public class Settings {
    public final String tagName = Settings.class.getSimpleName();

    public String text = "";
    public RangeInfo range;

}
