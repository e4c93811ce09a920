/*
 * Shows a list of network resources for one node. onCreate reads the node id from the fragment
 * arguments. onCreateView inflates a shared recycler layout, starts a spinner wrapped in a
 * ProgressBarManager, prepares a hidden empty-state view, and builds the controller, observer and
 * adapter, each handed this fragment. Every onResume shows a "coming soon" notice through
 * MainThreadRunner and turns observing on, and onPause turns it off again.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.networkResources;

import android.content.Context;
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

import com.telrenix.udmobile.R;

import app.networkresource.ui.NetworkResourceAdapter;
import app.networkresource.ui.NetworkResourceController;
import app.networkresource.ui.NetworkResourceObserver;
import app.networkresource.ui.NetworkResourceViewModel;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.node.model.DeviceNode;
import net.torranor.NetRule;
import net.torranor.NetRuleEntry;

/**
 * Lists network resources for one node. Observing is switched on in onResume and off in onPause, and both
 * rely on refreshController, which onCreateView creates.
 */
public class NetworkResourceFragment extends Fragment {

    /**
     * Tag for the Log.v calls in onPause and onResume, taken from the simple class name.
     */
    public final String logTag = NetworkResourceFragment.class.getSimpleName();

    public NetworkResourceAdapter resourceAdapter;
    public NetworkResourceObserver resourceObserver;
    public NetworkResourceController refreshController;
    public NetworkResourceViewModel resourceDataSource;
    /**
     * Boxed Long, so it stays null when the fragment was created without an arguments bundle.
     */
    public Long nodeId;
    public DeviceNode nodeInfo;
    public NetRule netRule;
    public NetRuleEntry netRuleEntry;
    public View emptyListView;
    public ProgressBarManager loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //getting nodeId from bundle if present
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getLong without a default returns 0 when the key is missing, so a bundle without the
            // key gives 0, not null.
            nodeId = bundle.getLong("BUNDLE_KEY_NODE_ID_LONG");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        //inflating the recyclerview layout for the loading screen
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);

        //setting up loading screen
        ProgressBar loadingSpinner = rootView.findViewById(R.id.progress_bar_center_view);
        // The spinner is visible from the start, and the ProgressBarManager built just below is
        // given this same view.
        loadingSpinner.setVisibility(View.VISIBLE);
        Context ctx = requireContext();
        loadingIndicator = new ProgressBarManager(ctx, loadingSpinner);

        //setting up empty screen
        emptyListView = rootView.findViewById(R.id.empty_list_view);
        ImageView onalComradeImage = rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = rootView.findViewById(R.id.empty_subtitle_text);
        onalComradeImage.setImageResource(R.drawable.lan_connect_accent);
        emptyTitleText.setText(requireActivity().getText(R.string.empty_view_title_text));
        emptySubtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text));
        // Hidden at first so only the spinner shows while data loads.
        emptyListView.setVisibility(View.GONE);

        // These are built per view, so onCreateView must run before onPause or onResume touch refreshController.
        refreshController = new NetworkResourceController(this);
        // The observer and the controller both receive this fragment rather than separate data.
        resourceObserver = new NetworkResourceObserver(this);

        //creating the recyclerview adapter
        resourceAdapter = new NetworkResourceAdapter(NetworkResourceFragment.this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(resourceAdapter);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.v(logTag, "OnPause Called");
        // Stops observing while paused. onResume turns it back on.
        refreshController.setObserving(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        String title = "COMING SOON\n\n" + "This screen shows Network Resource data. Items in this screen may not be mapped.";
        // This runs on every resume, so the notice appears each time the screen comes back to the
        // foreground. It is passed a null listener.
        MainThreadRunner.runOnMainWithListener(title, requireContext(), null);
        Log.v(logTag, "OnResume Called");
        refreshController.setObserving(true);
    }
}
