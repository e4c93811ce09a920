/*
 * Provides one final string constant whose value is fixed by a static block.
 */
package app.isy.variables;

public class VariableTags {

    public static final String name;

    static
    {
        name = "a";
    }

}
