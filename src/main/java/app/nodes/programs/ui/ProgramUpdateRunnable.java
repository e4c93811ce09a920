/*
 * Publishes a fetched ProgramFolder to nodeRequestLiveData from the main thread, since
 * LiveData.setValue is not allowed on other threads.
 */
package app.nodes.programs.ui;

import app.program.parse.ProgramFolder;

public final class ProgramUpdateRunnable implements Runnable {
    public final ProgramViewModel viewModel;
    public final ProgramFolder program;

    public ProgramUpdateRunnable(ProgramViewModel viewModel, ProgramFolder program) {
        this.viewModel = viewModel;
        this.program = program;
    }
    @Override
    public final void run() { this.viewModel.nodeRequestLiveData.setValue(this.program); }
}
