/*
 * Binds a ProgramFolder listener to the ProgramViewModel given at construction, kept in owner.
 */
package app.nodes.programs.ui;

import app.program.parse.ProgramFolder;

public final class ProgramUpdateListener implements ProgramFolder.ProgramFolderListener {
    public final ProgramViewModel owner;

    public ProgramUpdateListener(ProgramViewModel viewModel) {
        this.owner = viewModel;
    }
}
