package app.nodeserver.config.observer;

import app.util.MainThreadRunner;

/**
 * Dismiss callback that calls onBackPressed on the fragment's requireActivity() once the message dialog closes.
 */
public final class BackOnDismissListener implements MainThreadRunner.Callback{
    public final NodeServerObservers owner;
    @Override
    public final void invoke(){owner.fragment.requireActivity().onBackPressed();}
    public BackOnDismissListener(NodeServerObservers owner) {
        this.owner = owner;
    }
}
