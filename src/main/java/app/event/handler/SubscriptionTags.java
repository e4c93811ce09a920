/*
 * Holds the log tag that SubscriptionEventTask uses for parse and precision messages.
 */
package app.event.handler;

public class SubscriptionTags {
    public static String tag = "j";
}
