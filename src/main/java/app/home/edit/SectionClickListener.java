/*
 * Handles taps on every edit-menu row by reading the row's Quad from the clicked view's tag and
 * acting on its section. Rename and the enable toggle change dialog.layoutType and call
 * refreshTitle so SectionAdapter rebuilds the rows. Delete asks for confirmation with an action
 * chosen by node type, while the folder and scene rows open NodeSelectDialog pickers whose results
 * return to listeners in HomeEditDialog. Save starts, on a new thread, the rename task for the
 * current layout, and each background call first raises a progress flag whose name is the same
 * string passed to the task.
 */
package app.home.edit;

import android.util.Log;
import android.view.View;

import app.enums.EnumMappings;
import app.model.NodeType;
import app.nodes.select.NodeSelectDialog;
import app.task.AddressLookupTask;
import app.task.RenameDeviceTask;
import app.task.RenameNodeTask;
import app.task.SubscribeRenameTask;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import androidx.fragment.app.DialogFragment;

public class SectionClickListener implements View.OnClickListener{
    public final String tag = SectionClickListener.class.getSimpleName();

    public HomeEditDialog dialog;


    public SectionClickListener(HomeEditDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a Quad whose top is a section code; a null tag makes quad.top throw
        // NullPointerException, and any other object fails the cast.
        Quad quad = (Quad)v.getTag();
        SectionAdapter.Section section = SectionAdapter.Section.fromCode(quad.top);

        switch (section) {
        case rename:
            // nodeType must be non-null here, because a switch on null throws
            // NullPointerException.
            switch (dialog.nodeType) {
            case Device:
                // rename node layout
                dialog.layoutType = 4;
                break;
            case Node_Folder:
                // rename folder layout
                dialog.layoutType = 2;
                break;
            case Scene:
                // rename scene layout
                dialog.layoutType = 3;
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match type", dialog.requireContext(), null);
            }
            // refreshTitle runs even when the type did not match, in which case layoutType is
            // unchanged and only the title and rows are redrawn.
            dialog.refreshTitle();
            break;

        case delete:
            // The delete_question string needs one format placeholder for the node name. Each
            // confirm action receives this listener, and through its dialog field it can reach the
            // dialog.
            String message = String.format(dialog.getResources().getString(R.string.delete_question), dialog.nodeName);
            switch (dialog.nodeType) {
            case Device:
                MainThreadRunner.runOnMainWithName(message, dialog.requireContext(),
                        R.string.yes, R.string.cancel, new DeleteNodeConfirmAction(this), null);
                break;
            case Node_Folder:
                MainThreadRunner.runOnMainWithName(message, dialog.requireContext(),
                        R.string.yes, R.string.cancel, new DeleteFolderConfirmAction(this), null);
                break;
            case Scene:
                MainThreadRunner.runOnMainWithName(message, dialog.requireContext(),
                        R.string.yes, R.string.cancel, new DeleteSceneConfirmAction(this), null);
                break;
            default:
                MainThreadRunner.runOnMainWithListener("Could not match type", dialog.requireContext(), null);
            }
            break;

        case enableDisable: {
            if (dialog.enabled) {
                // disable node layout
                dialog.layoutType = 9;
            } else  {
                // enable node layout
                dialog.layoutType = 10;
            }
            // layoutType 9 or 10 is set before refreshTitle so the title shows the chosen action.
            // AddressLookupTask receives !enabled on its own thread, with "deleteNode" used both
            // as the progress flag and as the task's tag. Example: an enabled node sets 9 and
            // sends false.
            dialog.progressHelper.setFlagDeferred("deleteNode",true);
            NodeViewModel viewModel = dialog.viewModel;
            long hubId = dialog.hubId;
            String address = dialog.nodeAddress;
            boolean enable = !dialog.enabled;
            SceneResultListener callback = new SceneResultListener(viewModel);
            AddressLookupTask task = new AddressLookupTask(viewModel.client, "deleteNode", hubId, address,
                    enable, callback);
            new Thread(task).start();
            dialog.refreshTitle();
            break;
        }

        case moveToFolder:
            // Request keys must match the listeners registered in onCreate of HomeEditDialog.
            DialogFragment folderPickerDialog = NodeSelectDialog.newInstance("REQUEST_KEY_FOLDER_PICKER",
                    dialog.hubId, "System Devices Folder", dialog.nodeId, NodeType.Node_Folder, true);
            // setCancelable(false) stops back presses and outside taps from dismissing the picker.
            // It is shown on the dialog's parent fragment manager, the one where HomeEditDialog
            // registered the result listeners.
            folderPickerDialog.setCancelable(false);
            folderPickerDialog.show(dialog.getParentFragmentManager(), "dialog");
            break;

        case addToScene:
            // Same as moveToFolder, but it picks Scene nodes and passes false as the last flag
            // instead of true.
            DialogFragment scenePickerDialog = NodeSelectDialog.newInstance("REQUEST_KEY_SCENE_PICKER",
                    dialog.hubId, "System Devices Folder", dialog.nodeId, NodeType.Scene, false);
            scenePickerDialog.setCancelable(false);
            scenePickerDialog.show(dialog.getParentFragmentManager(), "dialog");
            break;

        case editScene:
            // Passes the section code 5 as the upDown value that SectionNavigationRunnable
            // receives.
            dialog.delayNavigate(section.code);
            break;

        case saveButton:
            //When save button pressed with any type of edit, we perform it here
            Log.v(tag, "saveButtonClicked");
            // The call is chosen by the mapped ordinal of layoutType, the same ordinals for which
            // SectionAdapter shows the save row; any other value shows a message and starts
            // nothing.
            switch (EnumMappings.ordinal(dialog.layoutType)) {
            case 3: {
                // rename node
                dialog.progressHelper.setFlagDeferred("saveRenameNodeClicked",true);
                NodeViewModel viewModel = dialog.viewModel;
                long hubId = dialog.hubId;
                String address = dialog.nodeAddress;
                String name = dialog.nodeName;
                GroupResultCallback callback = new GroupResultCallback(viewModel);
                SubscribeRenameTask task = new SubscribeRenameTask(viewModel.client, "saveRenameNodeClicked", hubId,
                        address, name, callback);
                new Thread(task).start();
                break;
            }
            case 1: {
                // rename folder
                dialog.progressHelper.setFlagDeferred("saveRenameFolderClicked",true);
                NodeViewModel viewModel = dialog.viewModel;
                long hubId = dialog.hubId;
                String address = dialog.nodeAddress;
                String name = dialog.nodeName;
                GroupCallback callback = new GroupCallback(viewModel);
                RenameDeviceTask task = new RenameDeviceTask(viewModel.client, "saveRenameFolderClicked", hubId,
                        address, name, callback);
                new Thread(task).start();
                break;
            }
            case 2: {
                // rename scene
                dialog.progressHelper.setFlagDeferred("saveRenameSceneClicked",true);
                NodeViewModel viewModel = dialog.viewModel;
                long hubId = dialog.hubId;
                String address = dialog.nodeAddress;
                String name = dialog.nodeName;
                NodeResultListener callback = new NodeResultListener(viewModel);
                RenameNodeTask task = new RenameNodeTask(viewModel.client, "saveRenameSceneClicked", hubId,
                        address, name, callback);
                new Thread(task).start();
                break;
            }
            default:
                MainThreadRunner.runOnMainWithListener("Could not match type", dialog.requireContext(), null);
            }
            break;
        default:
            MainThreadRunner.runOnMainWithListener("Could not match section", dialog.requireContext(), null);
        }
    }
}
