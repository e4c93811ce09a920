/*
 * Routes a node load result: a node carrying an error goes to postError, otherwise the node is
 * wrapped in a ProgramLoadRunnable and posted to the main looper. Without an application, a
 * successful node is dropped.
 */
package app.nodes.programs.ui;

import android.os.Handler;

import app.node.model.DeviceNode;
import app.util.ErrorResponse;

public final class ProgramLoadListener implements DeviceNode.NodeCallback {

    public final ProgramViewModel owner;

    public ProgramLoadListener(ProgramViewModel viewModel) { this.owner = viewModel; }

    @Override
    public final void onNode(DeviceNode program) {
        ProgramViewModel view = this.owner;
        ErrorResponse error = program.result;

        if (error != null) {
            view.postError(error);
        } else if (view.application != null) {
            new Handler(view.application.getMainLooper()).post(new ProgramLoadRunnable(view, program));
        }
    }
}
