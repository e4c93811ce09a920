/*
 * Carries a parsed ProgramInfo into groupRequestLiveData from a main-looper post, since
 * LiveData.setValue must be called on the main thread.
 */
package app.nodes.programs.ui;

import app.program.parse.ProgramInfo;

public final class ProgramDetailRunnable implements Runnable {
    public final ProgramViewModel viewModel;
    public final ProgramInfo detail;

    public ProgramDetailRunnable(ProgramViewModel viewModel, ProgramInfo detail) {
        this.viewModel = viewModel;
        this.detail = detail;
    }
    @Override
    public final void run() { this.viewModel.groupRequestLiveData.setValue(this.detail); }
}
