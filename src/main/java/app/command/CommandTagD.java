/*
 * Holds log tag "d", used by CommandSender's ordinal 3 branch.
 */
package app.command;

public class CommandTagD
{
    public static final String TAG = "d";


}
