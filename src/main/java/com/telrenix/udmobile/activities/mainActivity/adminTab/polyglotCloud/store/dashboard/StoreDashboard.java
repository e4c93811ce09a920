/*
 * Shows a vertical list through DashboardAdapter for one store entry of a hub, using the
 * portalUserId, uuid and storeUuid arguments. onCreate builds the slot selection result listener,
 * and onCreateView builds the observers, click listener and adapter. onResume registers the
 * "REQUEST_KEY_SLOT_NUMBER" result listener, turns on observers and then starts loading. If the
 * activity's subscriptionController is connected, it subscribes through cloudSubscriber. Otherwise
 * it runs a FetchIoUrlTask on a new thread. onPause clears the listener and the observers.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard;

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

import app.mqtt.ConnectionListener;
import app.mqtt.MqttViewModel;
import app.polyglot.store.ui.dashboard.DashboardAdapter;
import app.polyglot.store.ui.dashboard.SlotSelectionResultListener;
import app.polyglot.store.ui.dashboard.StoreDashboardClickListener;
import app.polyglot.store.ui.dashboard.StoreDashboardObservers;
import app.facility.list.FacilityCollection;
import app.facility.model.Notice;
import portal.ingress.NodeServerRequest;
import app.task.FetchIoUrlTask;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class StoreDashboard extends Fragment {
    /**
     * Fragment Arguments
     */

    public String uuid;
    public String portalUserId;
    /**
     * Read from the arguments but not part of the null check in onCreate, so it may be null.
     */
    public String storeUuid;

    /**
     * Dynamic Memory
     */
    public final String logTag = StoreDashboard.class.getSimpleName();

    // Data storage objects.
    public NodeServerRequest storeItem;
    /**
     * Not assigned in this class. Both branches of onResume use it, so it must be set before
     * onResume runs with both ids present.
     */
    public MqttViewModel cloudSubscriber;

    // Interface Objects for common UI
    public ProgressBarManager progressLoader;
    public View emptyListView;

    // Interface Objects for Dashboard UI
    public DashboardAdapter dashboardAdapter;
    public StoreDashboardClickListener dashboardLoader;

    // Observers
    public StoreDashboardObservers dashboardObserver;

    // Slot Number Binder
    public SlotSelectionResultListener dashboardListener;

    public FacilityCollection serverInfo;
    public Notice isyInfo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get fragment arguments
        if (getArguments() != null) {
            // These are the same keys that PolyglotCloudFragment puts in its store navigation
            // bundle.
            portalUserId = getArguments().getString("BUNDLE_KEY_PORTAL_USER_ID_STRING");
            uuid = getArguments().getString("UUID_STRING");
            storeUuid = getArguments().getString("STORE_UUID_STRING");
        }

        // Ensure we have the needed params
        if(portalUserId == null || uuid == null){
            // Only shows a message. The fragment keeps going with null ids, and onResume then
            // skips loading.
            MainThreadRunner.runOnMainWithListener("Missing Parameters", this.requireContext(), null);
        }

        // Initiate Binder
        this.dashboardListener = new SlotSelectionResultListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.shared_recycler_view, container, false);

        // Set up the loading progress bar, hidden at first
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.GONE);
        // ProgressBarManager takes over the bar, which starts GONE.
        this.progressLoader = new ProgressBarManager(this.requireContext(), progressBar);

        // Set up the empty list message, hidden at first
        this.emptyListView = view.findViewById(R.id.empty_list_view);
        ImageView imageView = view.findViewById(R.id.empty_shelter_image);
        TextView titleText = view.findViewById(R.id.empty_title_text);
        TextView subtitleText = view.findViewById(R.id.empty_subtitle_text);
        imageView.setImageResource(R.drawable.cloud_extension);
        titleText.setText(this.requireActivity().getText(R.string.empty_view_title_text_node_servers));
        subtitleText.setText(this.requireActivity().getText(R.string.empty_view_subtitle_text_node_servers));
        // INVISIBLE keeps layout space, unlike GONE.
        this.emptyListView.setVisibility(View.INVISIBLE);

        // Set up the essential objects.
        this.dashboardObserver = new StoreDashboardObservers(this);
        // The observer is built first, so later helpers can find it already set on this fragment.
        this.dashboardLoader = new StoreDashboardClickListener(this);
        this.dashboardAdapter = new DashboardAdapter(this);

        // Create the list
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false));
        // Every row goes through dashboardAdapter, which was built with this fragment.
        recyclerView.setAdapter(this.dashboardAdapter);
        Log.v(this.logTag, "onCreateView returning");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(this.logTag, "OnResume Called");

        // Add the result listener
        this.dashboardListener.dashboard.getParentFragmentManager().setFragmentResultListener(
                "REQUEST_KEY_SLOT_NUMBER",
                this.dashboardListener.dashboard,
                this.dashboardListener);

        // Add Cloud Object Observers.
        this.dashboardObserver.observe(true);

        // Start loading the cloud data
        if (this.uuid == null || this.portalUserId == null) {
            // Loading is skipped, but the result listener and observers registered above stay
            // active until onPause.
            Log.v(this.logTag, "isyUUID or portalUserId are null");
        } else {
            final MainActivity activity = (MainActivity) this.requireActivity();

            // Decide if we should start the collection process.
            if (activity.subscriptionController.connected) {
                Log.v(this.logTag, "We are connected. Start subscribe and publish process");

                // Start the data collection process
                this.progressLoader.setFlagDeferred("subscribeToFrontend", true);
                // The flag name equals the subscribe key, which links the deferred progress flag
                // to this request.
                this.cloudSubscriber.subscribe("subscribeToFrontend", portalUserId);

            } else {
                Log.v(this.logTag, "We are not connected. Start connection process");

                // Start the data collection process on a background thread
                this.progressLoader.setFlagDeferred("getAwsUrl", true);
                // This runs off the main thread. The task gets cloudSubscriber's client, the
                // "getAwsUrl" key matching the flag above, the user id, and a ConnectionListener
                // built on cloudSubscriber.
                new Thread(
                        new FetchIoUrlTask(this.cloudSubscriber.client, "getAwsUrl", this.portalUserId,
                                new ConnectionListener(this.cloudSubscriber))).start();
            }
        }
    }

    @Override
    public void onPause() {
        // Remove the result listener
        this.dashboardListener.dashboard.getParentFragmentManager().clearFragmentResultListener("REQUEST_KEY_SLOT_NUMBER");

        Log.v(this.logTag, "OnPause Called");
        // Remove the model observers.
        this.dashboardObserver.observe(false);

        // Teardown happens before super.onPause, which mirrors onResume's order.
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(this.logTag, "onStop Called");

        super.onStop();
    }
}
