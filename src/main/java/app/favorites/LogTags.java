/*
 * Holds a single log tag constant for this package.
 */
package app.favorites;

public class LogTags {

    public static final String tag = "a";
}
