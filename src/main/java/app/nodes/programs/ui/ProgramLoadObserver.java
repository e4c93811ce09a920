/*
 * Reacts to a loaded DeviceNode on the program screen by showing it as the fragment's dataSource
 * and then fetching the program object. If MainActivity.items holds a ProgramFolder whose
 * timestamp equals the node's hubId, the request goes out at once with that folder. Otherwise the
 * folder list for that hub is first fetched on a background thread, with a ProgramUpdateListener
 * receiving the result. Null values are ignored.
 */
package app.nodes.programs.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.node.model.DeviceNode;
import app.program.parse.ProgramFolder;
import app.task.GetAllDevicesTask;
import app.task.TaskLauncher;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;

import java.util.Iterator;

public final class ProgramLoadObserver implements Observer {
    public final ProgramPresenter owner;

    public ProgramLoadObserver(ProgramPresenter owner) { this.owner = owner; }

    @Override
    public final void onChanged(Object data) {
        ProgramPresenter presenter = this.owner;
        DeviceNode it = (DeviceNode)data;
        if (it != null) {
            ProgramFragment fragment = presenter.fragment;
            fragment.dataSource = it;
            fragment.programAdapter.notifyDataSetChanged();

            MainActivity activity = (MainActivity) presenter.fragment.requireActivity();
            long hubId = it.hubId;

            // Takes the first cached folder whose timestamp matches hubId; any later matches are
            // not examined.
            ProgramFolder folder = null;
            Iterator<ProgramFolder> iterator = activity.items.iterator();
            while (iterator.hasNext()) {
                ProgramFolder element = iterator.next();
                if (element.timestamp == hubId) {
                    folder = element;
                    break;
                }
            }

            if (folder != null) {
                Log.v(presenter.tag, "Getting Program Object as list exists");
                presenter.fragment.progressLoader.setFlagDeferred("getProgramObject", true);
                presenter.fragment.sectionHelper.sendNodeRequest("getProgramObject", folder, it.nodeAddress);
            } else {
                Log.v(presenter.tag, "Getting Program List Object");
                presenter.fragment.progressLoader.setFlagDeferred("getProgramListObject", true);
                ProgramViewModel viewModel = presenter.fragment.sectionHelper;
                long listHubId = it.hubId;
                TaskLauncher launcher = viewModel.nodeClient;
                ProgramUpdateListener listener = new ProgramUpdateListener(viewModel);
                GetAllDevicesTask task = new GetAllDevicesTask(launcher, "getProgramListObject", listHubId, listener);
                // GetAllDevicesTask runs off the main thread, and its result reaches the view
                // model through the ProgramUpdateListener built above.
                new Thread(task).start();
            }

            // Clears the flag keyed by this node's nodeKey on both paths, while the request flag
            // set above is left as is.
            presenter.fragment.progressLoader.setFlagDeferred(it.nodeKey, false);
        }
    }
}
