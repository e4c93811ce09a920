/*
 * Shows a node's program data in a vertical list inside a fragment. onCreate reads the node id
 * from the arguments. onCreateView then inflates the shared recycler layout, shows the loading
 * spinner and prepares a hidden empty-state view. It also builds the presenter, item binder and
 * section adapter, each handed this fragment so it can reach the public fields. The presenter
 * observes only between onResume and onPause. Because the presenter is created in onCreateView,
 * the view must exist before either of those callbacks touches it.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.programs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app.activities.main.nodes.programs.ProgramItemBinder;
import app.nodes.programs.ui.ProgramPresenter;
import app.nodes.programs.ui.ProgramSectionAdapter;
import app.nodes.programs.ui.ProgramViewModel;
import app.node.model.DeviceNode;
import app.program.parse.ProgramInfo;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import com.telrenix.udmobile.R;

public class ProgramFragment extends Fragment {

    /** Helpers */
    public ProgramSectionAdapter programAdapter;
    public ProgramItemBinder itemBinder;
    public ProgramPresenter presenter;
    public ProgramViewModel sectionHelper;

    /** Data */
    public Long nodeId;
    public ProgramInfo infoHolder;
    public DeviceNode dataSource;

    /** UI */
    public View emptyView;
    public ProgressBarManager progressLoader;

    /**
     * Log tag for the lifecycle messages below; getSimpleName yields ProgramFragment.
     */
    public final String tag = ProgramFragment.class.getSimpleName();

    /**
     * Stores the node id passed from the node list
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Without arguments nodeId stays null; if arguments exist but lack the key, Bundle.getLong
        // returns 0, which is then boxed into nodeId, so a missing key gives 0 rather than null.
        if (args != null) {
            nodeId = args.getLong("BUNDLE_KEY_NODE_ID_LONG");
        }
    }

    /**
     * Inflates the fragment layout and sets up the empty view and the program list
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.shared_recycler_view, viewGroup, false);

        // Turn on loading progress bar for Fragment
        ProgressBar loadingProgressView = view.findViewById(R.id.progress_bar_center_view);
        // The spinner starts visible and is handed to the ProgressBarManager built next.
        loadingProgressView.setVisibility(View.VISIBLE);
        progressLoader = new ProgressBarManager(requireContext(), loadingProgressView);

        // Initialize the view containing the alternative text and image for empty views
        emptyView = view.findViewById(R.id.empty_list_view);
        ImageView emptyImageView = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleTextView = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitleTextView = view.findViewById(R.id.empty_subtitle_text);
        emptyImageView.setImageResource(R.drawable.lan_connect_accent);
        emptyTitleTextView.setText(requireActivity().getText(R.string.empty_view_title_text));
        emptySubtitleTextView.setText(requireActivity().getText(R.string.empty_view_subtitle_text));
        // GONE, not INVISIBLE, so the hidden empty view takes no layout space until something
        // shows it.
        emptyView.setVisibility(View.GONE);

        // Initialize helper objects
        presenter = new ProgramPresenter(this);
        itemBinder = new ProgramItemBinder(this);
        programAdapter = new ProgramSectionAdapter(this);

        // Associate the adapter with the recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Vertical, non-reversed list: the false argument keeps the first item at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(programAdapter);

        return view;
    }

    /**
     * Stops observing updates when the fragment pauses
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v(tag, "OnPause Called");
        // Stops the presenter observing while paused; onResume turns it back on, so these two
        // calls must stay paired.
        presenter.setObserving(false);
    }

    /**
     * Shows the early access notice and resumes observing updates
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the early access notice is shown again each time the user comes
        // back to this screen, before observing restarts.
        MainThreadRunner.runOnMainWithListener("EARLY ACCESS" +
                "\n\nThis screen shows Program data. Please allow a few seconds for app to acquire information. " +
                "Edits are not yet available. " +
                "Some items in this screen may not be mapped.\n Please report issues here: " +
                "https://support.example/issues", requireContext(), null);
        Log.v(tag, "OnResume Called");
        presenter.setObserving(true);
    }
}
