package app.model.isy.commands;

/**
 * Log tag for sending commands of a favorite.
 */
public class CommandLog {
    public static final String TAG = CommandLog.class.getSimpleName();
}
