/*
 * Receives results from the command-parameter and editor-range dialogs and, on success, sends the
 * chosen command in the background. The constructor registers this object under both request keys
 * with the dashboard as lifecycle owner, so results arrive only while the dashboard is alive. The
 * send runs as a GetNodeStatusTask, and its CommandResultCallback reports back through the view
 * model.
 */
package app.pelmetix.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import app.task.GetNodeStatusTask;
import app.task.TaskLauncher;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public class CommandDialogResultListener implements FragmentResultListener {
    public final PelmeTix dashboard;

    public CommandDialogResultListener(PelmeTix dashboard) {
        this.dashboard = dashboard;

        FragmentManager fragmentManager = this.dashboard.getParentFragmentManager();
        fragmentManager.setFragmentResultListener("REQUEST_KEY_EDITOR_RANGE_DIALOG", this.dashboard, this);
        fragmentManager.setFragmentResultListener("REQUEST_KEY_COMMAND_PARAM_DIALOG", this.dashboard, this);
    }


    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {

        switch (requestKey) {
            case "REQUEST_KEY_COMMAND_PARAM_DIALOG":
            case "REQUEST_KEY_EDITOR_RANGE_DIALOG":
                // A missing success entry counts as false, so a dismissed dialog sends nothing.
                if (bundle.getBoolean("SUCCESS_BOOLEAN", false)) {
                    // Absent ids default to 0, and the whole bundle is also passed on to the task.
                    long nodeId = bundle.getLong("BUNDLE_KEY_NODE_ID_LONG", 0);
                    long defAccepts = bundle.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", 0);
                    // The "sendCommand" flag is raised here on the main thread, before the worker
                    // thread starts.
                    dashboard.loadingIndicator.setFlagDeferred("sendCommand", true);
                    PelmeTixViewModel viewModel = dashboard.viewModel;
                    TaskLauncher commandRepository = viewModel.commandRepository;
                    CommandResultCallback callback = new CommandResultCallback(viewModel);
                    new Thread(new GetNodeStatusTask(commandRepository, "sendCommand", nodeId, defAccepts, bundle, callback)).start();
                }
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match request key", dashboard.requireContext(), null);
                break;
        }

    }
}
