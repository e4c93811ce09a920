/*
 * Holds one string constant, assigned once in the class's static initializer.
 */
package app.isy.constants;

public class ActionTags {

    public static final String name;

    static
    {
        name = "b";
    }
}
