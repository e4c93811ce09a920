/*
 * Holds log tag "a", used by CommandSender's ordinal 1 branch.
 */
package app.command;

public class CommandTagA
{
    public static final String TAG = "a";

}
