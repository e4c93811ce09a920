/*
 * Holds log tag "e", used by CommandSender's member-address branch.
 */
package app.command;

public class CommandTagE
{
    public static final String TAG = "e";

}
