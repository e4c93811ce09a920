package app.util;

import android.content.Context;

/**
 * Basic utility for exposing the app context globally
 */
public class AppContext {
    public static final String TAG = "i";
    /**
     * Stays null until some code assigns it, so readers must handle null.
     */
    public static Context context;
}
