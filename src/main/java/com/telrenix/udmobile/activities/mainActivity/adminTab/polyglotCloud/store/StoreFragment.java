package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mqtt.MqttViewModel;
import app.polyglot.store.ui.StoreClickListener;
import app.polyglot.store.ui.StoreController;
import app.polyglot.store.ui.StoreListAdapter;
import portal.ingress.NodeServerRequest;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

import java.util.List;

/**
 * Lists store entries for one hub. It needs portalUserId and uuid, which PolyglotCloudFragment
 * passes under the same keys. storeController observes only between onResume and onPause.
 */
public class StoreFragment extends Fragment {

    /**
     * Fragment Arguments
     */

    public String uuid;
    public String portalUserId;

    /**
     * Dynamic Memory
     */
    public final String logTag = StoreFragment.class.getSimpleName();

    // Data storage objects.
    public  List<NodeServerRequest> storeItems;
    public MqttViewModel cloudSubscriber;

    // Interface Objects for common UI
    public ProgressBarManager progressLoader;
    public View emptyListView;

    // Observers
    public StoreController storeController;

    // Interface Objects for Dashboard UI
    public StoreListAdapter storeAdapter;
    public StoreClickListener storeItemLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get fragment arguments
        if (getArguments() != null) {
            // With no arguments, both fields stay null and the check below reports it.
            portalUserId = getArguments().getString("BUNDLE_KEY_PORTAL_USER_ID_STRING");
            uuid = getArguments().getString("UUID_STRING");
        }

        // Ensure we have the needed params
        if(portalUserId == null || uuid == null){
            // The fragment still builds its views after this message, with the missing ids left
            // null.
            MainThreadRunner.runOnMainWithListener("Missing Parameters", this.requireContext(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.shared_recycler_view, container, false);

        // Set up the loading progress bar, hidden at first
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.GONE);
        this.progressLoader = new ProgressBarManager(this.requireContext(), progressBar);

        // Set up the empty list message, hidden at first
        this.emptyListView = view.findViewById(R.id.empty_list_view);
        ImageView imageView = view.findViewById(R.id.empty_shelter_image);
        TextView titleText = view.findViewById(R.id.empty_title_text);
        TextView subtitleText = view.findViewById(R.id.empty_subtitle_text);
        imageView.setImageResource(R.drawable.cloud_extension);
        titleText.setText(this.requireActivity().getText(R.string.empty_view_title_text_node_servers));
        subtitleText.setText(this.requireActivity().getText(R.string.empty_view_subtitle_text_node_servers));
        this.emptyListView.setVisibility(View.INVISIBLE);

        // Set up the essential objects.
        this.storeController = new StoreController(this);
        this.storeItemLoader = new StoreClickListener(this);
        this.storeAdapter = new StoreListAdapter(this);
        // Create the list
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(this.storeAdapter);
        Log.v(this.logTag, "onCreateView returning");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // observeStore(true) here is undone by observeStore(false) in onPause. Keep the two calls
        // paired.
        Log.v(this.logTag, "OnResume Called");

        // Add Cloud Object Observers.
        this.storeController.observeStore(true);
    }

    @Override
    public void onPause() {
        // Observers are removed before super.onPause, the reverse of the order in onResume.
        Log.v(this.logTag, "OnPause Called");

        // Remove the model observers.
        this.storeController.observeStore(false);

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(this.logTag, "onStop Called");

        super.onStop();
    }
}
