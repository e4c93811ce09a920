/*
 * Holds the single-letter log tag "b" as a shared constant.
 */
package app.command;

public class CommandTagB
{
    public static final String TAG = "b";

}
