/*
 * Reacts to a fetched ProgramFolder by replacing any cached folder with the same timestamp in
 * MainActivity.items, then requesting the program object for the node currently held in the
 * fragment's dataSource. Null values are ignored.
 */
package app.nodes.programs.ui;

import android.util.Log;

import java.util.Iterator;

import androidx.lifecycle.Observer;

import app.program.parse.ProgramFolder;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;

public final class ProgramUpdateObserver implements Observer {
    public final ProgramPresenter owner;

    public ProgramUpdateObserver(ProgramPresenter owner) { this.owner = owner; }

    @Override
    public final void onChanged(Object t) {
        ProgramPresenter presenter = this.owner;
        ProgramFolder program = (ProgramFolder)t;
        if (program != null) {
            MainActivity activity = (MainActivity) presenter.fragment.requireActivity();

            // Removing through the iterator avoids ConcurrentModificationException. Afterwards the
            // list holds exactly this folder for its timestamp, which is what ProgramLoadObserver
            // matches against a node's hubId.
            for (Iterator<ProgramFolder> iter = activity.items.iterator(); iter.hasNext(); ) {
                ProgramFolder it = iter.next();
                if (it.timestamp == program.timestamp) {
                    iter.remove();
                }
            }

            //update the list.
            activity.items.add(program);

            Log.v(presenter.tag, "Getting Program Object from list");
            presenter.fragment.progressLoader.setFlagDeferred("getProgramObject", true);
            ProgramFragment fragment = presenter.fragment;
            // dataSource must already be set here, because its nodeAddress is read without a null
            // check.
            fragment.sectionHelper.sendNodeRequest("getProgramObject", program, fragment.dataSource.nodeAddress);
            presenter.fragment.progressLoader.setFlagDeferred(program.key, false);
        }
    }
}
