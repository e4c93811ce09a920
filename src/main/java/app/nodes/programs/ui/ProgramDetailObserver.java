/*
 * Reacts to a loaded ProgramInfo by storing it as the fragment's infoHolder, redrawing the
 * fragment's list from it, and clearing the progress flag keyed by the info's id; null values are
 * ignored.
 */
package app.nodes.programs.ui;

import androidx.lifecycle.Observer;

import app.program.parse.ProgramInfo;

import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;

public final class ProgramDetailObserver implements Observer {
    public final ProgramPresenter owner;

    public ProgramDetailObserver(ProgramPresenter owner) { this.owner = owner; }

    @Override
    public final void onChanged(Object t) {
        ProgramPresenter presenter = this.owner;
        ProgramInfo it = (ProgramInfo)t;
        if (it != null) {
            ProgramFragment fragment = presenter.fragment;
            fragment.infoHolder = it;
            fragment.programAdapter.notifyDataSetChanged();
            presenter.fragment.progressLoader.setFlagDeferred(it.id, false);
        }
    }
}
