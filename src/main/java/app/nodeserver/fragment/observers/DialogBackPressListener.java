/*
 * Implements the MainThreadRunner callback by triggering a back press on the activity hosting the
 * registry's fragment; requireActivity throws IllegalStateException if that fragment is detached.
 */
package app.nodeserver.fragment.observers;

import app.util.MainThreadRunner;

public final class DialogBackPressListener implements MainThreadRunner.Callback {

    public final NodeServerObserverRegistry owner;

    public DialogBackPressListener(NodeServerObserverRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        this.owner.fragment.requireActivity().onBackPressed();
    }

}
