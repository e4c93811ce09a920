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
 * Lists network resources for one node. Observing is switched on in k0 and off in f0, and both
 * rely on refreshController, which V creates.
 */
public class NetworkResourceFragment extends Fragment {

    public final String logTag = NetworkResourceFragment.class.getSimpleName();

    public NetworkResourceAdapter resourceAdapter;
    public NetworkResourceObserver resourceObserver;
    public NetworkResourceController refreshController;
    public NetworkResourceViewModel resourceDataSource;
    public Long nodeId;
    public DeviceNode nodeInfo;
    public NetRule deviceRepository;
    public NetRuleEntry nodeRepository;
    public View emptyListView;
    public ProgressBarManager loadingIndicator;

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);

        //getting nodeId from bundle if present
        final Bundle bundle = this.p;
        if (bundle != null) {
            // A missing key yields 0 because no default is given. If there are no arguments at
            // all, nodeId stays null.
            nodeId = bundle.getLong("BUNDLE_KEY_NODE_ID_LONG");
        }
    }

    @Override
    public View V(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        //inflating the recyclerview layout for the loading screen
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);

        //setting up loading screen
        ProgressBar loadingSpinner = rootView.findViewById(R.id.progress_bar_center_view);
        // The spinner starts visible and the empty view starts hidden, so the first frame shows
        // loading rather than an empty list.
        loadingSpinner.setVisibility(View.VISIBLE);
        Context ctx = v0();
        loadingIndicator = new ProgressBarManager(ctx, loadingSpinner);

        //setting up empty screen
        emptyListView = rootView.findViewById(R.id.empty_list_view);
        ImageView onalComradeImage = rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = rootView.findViewById(R.id.empty_subtitle_text);
        onalComradeImage.setImageResource(R.drawable.lan_connect_accent);
        emptyTitleText.setText(u0().getText(R.string.empty_view_title_text));
        emptySubtitleText.setText(u0().getText(R.string.empty_view_subtitle_text));
        emptyListView.setVisibility(View.GONE);

        // These are built per view, so V must run before f0 or k0 touch refreshController.
        refreshController = new NetworkResourceController(this);
        resourceObserver = new NetworkResourceObserver(this);

        //creating the recyclerview adapter
        resourceAdapter = new NetworkResourceAdapter(NetworkResourceFragment.this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(v0()));
        recyclerView.setAdapter(resourceAdapter);

        return rootView;
    }

    @Override
    public void f0() {
        super.f0();

        Log.v(logTag, "OnPause Called");
        // Stops observing while paused. k0 turns it back on.
        refreshController.setObserving(false);
    }

    @Override
    public void k0() {
        super.k0();

        // This notice is sent on every resume, not only the first.
        String title = "COMING SOON\n\n" + "This screen shows Network Resource data. Items in this screen may not be mapped.";
        MainThreadRunner.runOnMainWithListener(title, v0(), null);
        Log.v(logTag, "OnResume Called");
        refreshController.setObserving(true);
    }
}
