/*
 * Implements MainThreadRunner.Callback so that a message shown through MainThreadRunner can, once
 * invoked, run the owner's fragment activity back handling.
 */
package app.nodeserver.status.observers;

import app.util.MainThreadRunner;

/**
 * Navigates back from the status screen.
 */
public final class BackPressedListener implements MainThreadRunner.Callback {
    public final StatusObservers owner;

    public BackPressedListener(StatusObservers owner) {
        this.owner = owner;
    }

    @Override
    public void invoke() {
        owner.fragment.requireActivity().onBackPressed();
    }
}
