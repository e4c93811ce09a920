/*
 * Binds a ProgramInfo callback to the ProgramViewModel given at construction, kept in owner.
 */
package app.nodes.programs.ui;

import app.program.parse.ProgramInfo;

public final class ProgramDetailListener implements ProgramInfo.ProgramInfoCallback {
    public final ProgramViewModel owner;

    public ProgramDetailListener(ProgramViewModel viewModel) {
        this.owner = viewModel;
    }
}
