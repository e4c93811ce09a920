/*
 * Holds one public, non-final static string field.
 */
package app.isy.variables.tags;

public class ShortTags {

    public static String name = "a";

}
