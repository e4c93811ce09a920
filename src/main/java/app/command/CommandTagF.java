/*
 * Holds log tag "f", used by CommandSender's ordinal 4 and 5 branch.
 */
package app.command;

public class CommandTagF
{
    public static final String TAG = "f";

}
