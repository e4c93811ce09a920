/*
 * Turns a tap on a section row into a move task. The controller row runs SceneNodeAddTask with
 * makeMove true, the responder row with false. The task runs on a new thread, using the dialog's
 * nodeId, resultAddress and sourceAddress. It reports through InsertionCallback to the dialog's
 * NodeViewModel.
 */
package app.node.dialog;

import android.view.View;

import app.task.SceneNodeAddTask;
import app.task.TaskLauncher;
import app.util.MainThreadRunner;
import app.util.Quad;

/** Moves the node when a section row is clicked. */
public class MoveClickListener implements View.OnClickListener {
    public NodeSelectDialogFragment dialog;

    public MoveClickListener(NodeSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void moveNode(boolean makeMove) {
        dialog.progressView.setFlagDeferred("moveNode", true);

        NodeViewModel viewModel = dialog.viewModel;
        long nodeId = dialog.nodeId;
        TaskLauncher repository = viewModel.repository;
        InsertionCallback callback = new InsertionCallback(viewModel);
        SceneNodeAddTask task = new SceneNodeAddTask(repository, "moveNode", nodeId,
                dialog.resultAddress, dialog.sourceAddress, makeMove, callback);
        new Thread(task).start();
    }

    @Override
    public void onClick(View view) {
        // The tag is read as a Quad whose top field is a Section value; fromValue throws for any
        // other value.
        Quad data = (Quad) view.getTag();
        SectionAdapter.Section section = SectionAdapter.Section.fromValue(data.top);
        switch (section) {
            case controller:
                moveNode(true);
                break;

            case responder:
                moveNode(false);
                break;

            // fromValue already throws for unknown values, so this branch is reached only if
            // Section gains a constant with no case here.
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section",
                        dialog.requireContext(), null);
        }
    }
}
