/*
 * Publishes a successfully loaded DeviceNode to nodeListLiveData; ProgramLoadListener posts it to
 * the main looper because setValue must run on the main thread.
 */
package app.nodes.programs.ui;

import app.node.model.DeviceNode;

public final class ProgramLoadRunnable implements Runnable {
    public final ProgramViewModel viewModel;
    public final DeviceNode program;

    public ProgramLoadRunnable(ProgramViewModel viewModel, DeviceNode program) {
        this.viewModel = viewModel;
        this.program = program;
    }
    @Override
    public final void run() { this.viewModel.nodeListLiveData.setValue(this.program); }
}
