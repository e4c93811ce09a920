package app.nodeserver.config.observer;

import app.util.MainThreadRunner;

/**
 * Dismiss callback that calls onBackPressed on the fragment's u0() once the message dialog closes.
 */
public final class BackOnDismissListener implements MainThreadRunner.DismissCallback{
    public final NodeServerObservers owner;
    @Override
    public final void invoke(){owner.fragment.u0().onBackPressed();}
    public BackOnDismissListener(NodeServerObservers owner) {
        this.owner = owner;
    }
}
