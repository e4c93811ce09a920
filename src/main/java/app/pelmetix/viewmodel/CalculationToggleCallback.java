/*
 * Starts a change to one node's calculation enabled state: when invoked it raises the
 * "enableDisableCalculation" loading flag and hands the database write to an IgnoreFlagUpdater on
 * a new thread, which clears that flag when it finishes.
 */
package app.pelmetix.viewmodel;

import app.util.MainThreadRunner;

public final class CalculationToggleCallback implements MainThreadRunner.Callback {
    public final PelmeTixClickListener holder;
    public final long nodeId;
    public final boolean enabled;

    public CalculationToggleCallback(PelmeTixClickListener holder, long nodeId, boolean enabled) {
        this.holder = holder;
        this.nodeId = nodeId;
        this.enabled = enabled;
    }

    @Override
    public final void invoke() {
        holder.dashboard.loadingIndicator.setFlagDeferred("enableDisableCalculation", true);
        IgnoreFlagUpdater updater = new IgnoreFlagUpdater(holder, enabled, nodeId);
        new Thread(updater).start();
    }
}
