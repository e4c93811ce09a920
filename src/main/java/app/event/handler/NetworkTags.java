/*
 * Holds a shared log tag string, which is public and not final.
 */
package app.event.handler;

public class NetworkTags {
    public static String tag = "h";
}
