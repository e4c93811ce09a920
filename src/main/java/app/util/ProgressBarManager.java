/*
 * Keeps a progress bar visible while any named task flag is set. Callers add a flag when work
 * starts and remove it when the work ends. They do this either directly with updateFlag on the
 * main thread or through setFlagDeferred from other threads. The bar is shown while the shared
 * list is non-empty.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;

public class ProgressBarManager {

    public String tag;

    public ProgressBar progressBar;
    public Context context;
    public ArrayList <String> flags;

    public ProgressBarManager (Context context, ProgressBar p) {

        this.tag = (ProgressBarManager.class.getSimpleName());
        this.progressBar = p;
        this.context = context;
    }

    public void reset() {

        this.flags = new ArrayList<>();

        // Removing an absent flag just reapplies visibility, which hides the bar for the now empty
        // list.
        this.updateFlag("", false);
    }

    public boolean hasFlags() {

        boolean hasFlags;

        if (null == this.flags) {

            hasFlags = false;

        } else {

            hasFlags = this.flags.size() != 0;
        }

        return hasFlags;

    }

    public final void updateFlag(String flag, boolean display) {

        // Without a context or bar nothing changes, not even the list.
        if (null != this.context && null != this.progressBar) {

            if (null == this.flags) {

                this.flags = new ArrayList<>();
            }

            if (display) {

                this.flags.add(flag);

            } else {

                // Removes every copy, so a flag added twice is cleared by one call.
                this.flags.removeAll(Collections.singleton(flag));
            }

            if (this.flags.size() < 1) {

                this.progressBar.setVisibility(View.GONE);

            } else {

                this.progressBar.setVisibility(View.VISIBLE);
            }

            Log.v(this.tag, new StringBuilder("flags Array: ").append(this.flags).toString());
        }
    }

    public String setFlagDeferred(final String flag, final boolean display) {

        if (null != this.context) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run () {

                    Log.v(tag, new StringBuilder("Attempting to set progress bar: ").append(flag).append(". Add: ").append(display).toString());

                    updateFlag(flag, display);
                }
            });
        }

        // Returned at once, before the posted update runs, so the caller can use it to clear the
        // flag later.
        return flag;
    }
}
