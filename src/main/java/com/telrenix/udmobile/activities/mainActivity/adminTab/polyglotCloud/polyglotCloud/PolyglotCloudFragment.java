/*
 * Shows one hub's node servers in a vertical list through NodeListAdapter, with a centred progress
 * bar and an empty-list message that both start hidden. onCreate reads the portal id argument and
 * builds the hub picker result listener. onCreateView builds the controller, click listener,
 * adapter and menu controller, each given this fragment. onResume registers the
 * "REQUEST_KEY_PORTAL_HUB_PICKER" result listener, turns on connectionObserver and calls
 * connectIfReady, and onPause undoes the listener and the observer. connectIfReady loads persisted
 * data or starts a connect through the activity's subscriptionController once isyUuid and
 * portalUserId are both set, and the add menu item opens the store for that hub.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.Navigation;

import app.mqtt.MqttViewModel;
import app.polyglot.cloud.admin.HubPickerResultListener;
import app.polyglot.cloud.admin.NodeClickListener;
import app.polyglot.cloud.admin.NodeListAdapter;
import app.polyglot.cloud.admin.OptionsMenuController;
import app.polyglot.cloud.admin.PolyglotCloudController;
import app.polyglot.cloud.admin.PolyglotCloudViewModel;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.facility.list.FacilityCollection;
import app.facility.model.Notice;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

/**
 * Helpers keep a reference back to this fragment (menuHandler.fragment,
 * hubPickerListener.fragment), and they reach its state through these public fields.
 */
public class PolyglotCloudFragment extends Fragment {

    /**
     * Fragment Arguments
     */
    public long portalSqlId;

    /**
     * Dynamic Memory
     */
    public final String logTag = PolyglotCloudFragment.class.getSimpleName();

    // Data storage objects.
    public PolyglotCloudViewModel cloudItemHolder;
    public MqttViewModel cloudSubscriber;

    // Interface Objects for common dashboard UI
    public ProgressBarManager progressLoader;
    public View emptyListView;

    // Observers
    public PolyglotCloudController connectionObserver;

    // Interface Objects for Dashboard UI
    public NodeListAdapter nodeServerAdapter;
    /**
     * Holds a NodeClickListener, not an adapter, and is built just before nodeServerAdapter in
     * onCreateView.
     */
    public NodeClickListener isyListAdapter;

    // List Item Click Objects
    public OptionsMenuController menuHandler;

    // Status of the ISY server
    public String isyUuid;
    /**
     * Neither id is assigned in this class. connectIfReady does nothing until both are non-null.
     */
    public String portalUserId;

    // Hub Picker Binder
    public HubPickerResultListener hubPickerListener;

    /**
     * Both are refreshed by connectIfReady on each connected call. A null in either one makes it
     * request fresh data.
     */
    public FacilityCollection serverInfo;
    public Notice isyInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(logTag, "onCreate");

        // Get fragment arguments
        if (getArguments() != null) {
            // A missing key yields 0, the same value as no arguments at all.
            portalSqlId = getArguments().getLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", 0);
        }

        // Ensure we have the needed params
        if(portalSqlId == 0){
            // Only shows a message. Execution continues, and portalSqlId stays 0.
            MainThreadRunner.runOnMainWithListener("Could not get portalId", this.requireContext(), null);
        }

        // Initiate Binder
        this.hubPickerListener = new HubPickerResultListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(this.logTag, "onCreateView");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.shared_recycler_view, container, false);

        // Set up the loading progress bar, hidden at first
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        // Starts hidden. From here on, ProgressBarManager decides when it shows.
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
        // INVISIBLE, unlike GONE, keeps the message's layout space while it is hidden.
        this.emptyListView.setVisibility(View.INVISIBLE);

        // Set up the essential objects.
        this.connectionObserver = new PolyglotCloudController(this);
        isyListAdapter = new NodeClickListener(this);
        nodeServerAdapter = new NodeListAdapter(this);

        // Configure the Options Menu
        this.menuHandler = new OptionsMenuController(this);

        // Create the list
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false));
        // The adapter is created above before being attached, so the list has its source from the
        // first layout pass.
        recyclerView.setAdapter(nodeServerAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(this.logTag, "OnResume Called");

        // Add the result listener
        this.hubPickerListener.fragment.getParentFragmentManager().setFragmentResultListener(
                "REQUEST_KEY_PORTAL_HUB_PICKER",
                this.hubPickerListener.fragment,
                this.hubPickerListener);

        // Add Cloud Object Observers.
        Log.v(this.logTag, "onResume adding observers: " + this.connectionObserver.observing);
        // Paired with observe(false) in onPause, so observers are active only while the fragment
        // is resumed.
        this.connectionObserver.observe(true);

        // Start loading the cloud data
        this.connectIfReady();
    }

    /**
     * This triggers the loading of any persisted list data.
     * This triggers a call for new list data if there is no persisted data or no connection.
     */
    public void connectIfReady() {
        // If either id is null, nothing loads and no progress flag is set. A later call after both
        // ids are set is needed to start loading.
        if (isyUuid == null || portalUserId == null) {
            Log.v(this.logTag, "isyUUID or portalUserId are null");
        } else {
            final MainActivity activity = (MainActivity) this.requireActivity();
            // The pending ids are written before the connected check, so the controller holds them
            // on both branches.
            activity.subscriptionController.pendingPortalUserId = portalUserId;
            activity.subscriptionController.pendingIsyUuid = isyUuid;

            // Decide if we should start the collection process.
            if (activity.subscriptionController.connected) {

                // Load the Persisted Data
                serverInfo = activity.subscriptionController.findNode(portalUserId, isyUuid);
                // The list is refreshed only when persisted data was found. A null result leaves
                // the adapter untouched.
                if (serverInfo != null) {
                    Log.v(this.logTag, "there is persisted data");
                    this.nodeServerAdapter.notifyDataSetChanged();
                }

                isyInfo = activity.subscriptionController.findIsyServer(portalUserId, isyUuid);

                Log.v(this.logTag, "We are connected");

                // Load the Fresh Data
                if (serverInfo == null || isyInfo == null) {

                    // Start the data collection process
                    this.progressLoader.setFlagDeferred("nodeServerList", true);
                    // The flag names match the keys passed to connect, so each deferred progress
                    // flag is tied to one requested list.
                    this.progressLoader.setFlagDeferred("isyList", true);
                    activity.subscriptionController.connect("nodeServerList", "isyList");
                }
            } else {

                Log.v(this.logTag, "We are not connected. Start connection process");

                // Start the data collection process
                this.progressLoader.setFlagDeferred("nodeServerList", true);
                this.progressLoader.setFlagDeferred("isyList", true);
                // Same request as the connected branch when data is missing, so a disconnected
                // controller always starts both lists.
                activity.subscriptionController.connect("nodeServerList", "isyList");
            }
        }
    }

    @Override
    public void onPause() {
        Log.v(this.logTag, "OnPause Called");

        // Remove the result listener
        this.hubPickerListener.fragment.getParentFragmentManager().clearFragmentResultListener("REQUEST_KEY_PORTAL_HUB_PICKER");

        // Remove the model observers.
        this.connectionObserver.observe(false);

        // Teardown runs before super.onPause, which is the reverse of onResume, where super runs
        // first.
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(this.logTag, "onStop Called");

        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_add_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item is only logged. Since false is returned, the back action is not consumed
        // here.
        if (item.getItemId() == android.R.id.home) {
            Log.v(this.menuHandler.TAG, "action bar back button pressed");
        } else if (item.getItemId() == R.id.action_edit) {
            // onPrepareOptionsMenu hides this item, so this branch is reached only if it becomes
            // visible again.
            MainThreadRunner.runOnMainWithListener("Button not implemented", this.menuHandler.fragment.requireContext(), null);
        } else if (item.getItemId() == R.id.action_add) {
            // Open the store for this hub
            Bundle bundle = new Bundle();
            // These keys are the ones StoreFragment and StoreDashboard read back with getString.
            // The values may be null if the ids were never set.
            bundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", this.menuHandler.fragment.portalUserId);
            bundle.putString("UUID_STRING", this.menuHandler.fragment.isyUuid);
            // The NavController is found from the parent view of this fragment's root view.
            Navigation.findNavController((ViewGroup) this.menuHandler.fragment.requireView().getParent())
                    .navigate(R.id.action_polyglotCloudFragment_to_storeFragment, bundle, null);
        } else {
            MainThreadRunner.runOnMainWithListener("Could not match menu item", this.menuHandler.fragment.requireContext(), null);
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        Log.v(this.menuHandler.TAG, "onPrepareOptionsMenu Called");
        // Only add is offered. Edit stays hidden each time the menu is prepared.
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(true);
    }
}
