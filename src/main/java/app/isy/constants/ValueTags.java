/*
 * Exposes one final string constant, set when the class is first initialized.
 */
package app.isy.constants;

public class ValueTags {
    public static final String name;

    static
    {
        name = "a";
    }
}
