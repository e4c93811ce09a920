/*
 * Posts dialogs to the main looper so they can be requested from any thread. Both confirm helpers
 * route to runOnMainWithId: runOnMain passes only a resource id with null text, and
 * runOnMainWithName passes text with resource id 0. runOnMainWithListener posts a message dialog
 * with a single callback instead.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MainThreadRunner {

    public static final String tag = "u";

    public interface Callback {

        void invoke();
    }

    public static void runOnMain (
            int messId,
            Context context,
            int okayId,
            int cancelId,
            Callback okayCallback,
            Callback cancelCallback) {

        runOnMainWithId(
                context,
                null,
                messId,
                okayId,
                cancelId,
                okayCallback,
                cancelCallback);
    }

    public static void runOnMainWithId (
            Context context,
            String mess,
            int messId,
            int positive,
            int negative,
            Callback okay,
            Callback cancel) {

        // Posting returns at once, so the callbacks run later on the main thread. A null context
        // posts nothing, and no callback ever runs.
        if (context != null) {

            // ConfirmDialogRunnable takes the cancel pair before the okay pair, the reverse of
            // this method's parameter order.
            new Handler(Looper.getMainLooper()).post(
                    new ConfirmDialogRunnable(
                            context,
                            mess,
                            messId,
                            negative,
                            cancel,
                            positive,
                            okay));

        } else {

            Log.v(tag, "Context is NULL");
        }
    }

    public static void runOnMainWithName (
            String mess,
            Context context,
            int okayId,
            int cancelId,
            Callback okayCallback,
            Callback cancelCallback) {

        runOnMainWithId(
                context,
                mess,
                0,
                okayId,
                cancelId,
                okayCallback,
                cancelCallback);
    }

    public static void runOnMainWithListener(String mess, Context context, Callback callback) {

        if (context != null) {

            new Handler(Looper.getMainLooper()).post(new MessageDialogRunnable(context, mess, callback));

        } else {

            Log.v(tag, "Context is NULL");
        }
    }
}
