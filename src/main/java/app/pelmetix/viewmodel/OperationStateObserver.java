/*
 * Clears the loading flag keyed by the sender's nodeId when a command outcome arrives, and ignores
 * the null written after each delivery.
 */
package app.pelmetix.viewmodel;

import androidx.lifecycle.Observer;

import app.command.CommandSender;

public final class OperationStateObserver implements Observer<CommandSender> {
    public final DashboardObservers wrapper;

    public OperationStateObserver(DashboardObservers wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged(CommandSender value) {
        if (value != null) {
            wrapper.dashboard.loadingIndicator.setFlagDeferred(value.nodeId, false);
        }
    }
}
