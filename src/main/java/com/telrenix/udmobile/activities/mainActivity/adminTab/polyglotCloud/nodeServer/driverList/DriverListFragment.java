/*
 * Shows the node at a given node address inside one node server, using the portal user, ISY UUID,
 * slot and address read from the fragment arguments. onCreateView builds a
 * NodeServerListController, a DriverIsyAdapter and a DriverListAdapter, each given this fragment,
 * and attaches the list adapter to a vertical RecyclerView. onResume turns observing on and
 * records the ids on the activity's subscriptionController. When connected it looks the node up in
 * the cached node-server data. If there is no connection, or the node server or ISY server is
 * missing, it asks the controller to connect for "nodeServerList" and "isyList". onPause turns
 * observing off.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.driverList;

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
import app.nodeserver.driverlist.observers.DriverListAdapter;
import app.nodeserver.driverlist.observers.DriverIsyAdapter;
import app.nodeserver.driverlist.observers.NodeServerListController;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.facility.node.NodeInfo;
import app.facility.model.Notice;
import app.facility.list.FacilityParser;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class DriverListFragment extends Fragment {

    public static final String TAG = DriverListFragment.class.getSimpleName();

    public NodeServerListController refreshController;
    public DriverIsyAdapter isyAdapter;
    public DriverListAdapter driverAdapter;

    public String isyUuid;
    public String portalUserId;
    public String portalSlot;
    public String nodeAddress;

    /**
     * Replaced on each connected resume that finds the node server; it keeps its earlier value
     * otherwise.
     */
    public NodeInfo driverInfo;
    public Notice nodeServerInfo; //isy side

    public MqttViewModel sessionHelper;
    public View emptyListView;
    public ProgressBarManager progressHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle all four ids stay null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            portalUserId = bundle.getString("BUNDLE_KEY_PORTAL_USER_ID_STRING");
            isyUuid = bundle.getString("UUID_STRING");
            portalSlot = bundle.getString("BUNDLE_KEY_PORTAL_SLOT_STRING");
            nodeAddress = bundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        }
        // All four ids are checked here, but onResume only requires isyUuid and portalUserId
        // before loading.
        if (portalUserId == null || isyUuid == null || portalSlot == null || nodeAddress == null) {
            MainThreadRunner.runOnMainWithListener("Missing Parameters", requireContext(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar_center_view);
        // Hidden at first; progressHelper controls it after this.
        progressBar.setVisibility(View.GONE);
        progressHelper = new ProgressBarManager(requireContext(), progressBar);

        // View shown for an empty or null list
        emptyListView = rootView.findViewById(R.id.empty_list_view);
        ImageView emptyViewImage = rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyViewTitleText = rootView.findViewById(R.id.empty_title_text);
        TextView emptyViewSubtitleText = rootView.findViewById(R.id.empty_subtitle_text);
        emptyViewImage.setImageResource(R.drawable.cloud_extension);
        emptyViewTitleText.setText(requireActivity().getText(R.string.empty_view_title_text_node_servers));
        emptyViewSubtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_node_servers));
        // INVISIBLE keeps its layout space, unlike GONE.
        emptyListView.setVisibility(View.INVISIBLE);

        // Handles Model Changes
        refreshController = new NodeServerListController(this);

        // Handles Click Events
        isyAdapter = new DriverIsyAdapter(this);

        // sets the data in the cells
        driverAdapter = new DriverListAdapter(this);

        // Get a handle to the RecyclerView and Connect The ADAPTER
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(driverAdapter);

        Log.v(TAG, "onCreateView returning");

        return rootView;
    }

    @Override
    public void onPause() {
        Log.v(TAG, "OnPause Called");
        // Pairs with setObserving(true) in onResume, so observers are active only while the
        // fragment is resumed.
        refreshController.setObserving(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume Called");
        // Switched on before any connect call below, so data from that request reaches the
        // observers.
        refreshController.setObserving(true);
        if (isyUuid != null && portalUserId != null) {
            //If connected
            // - Check if the ISYList and the NodeServer List have data
            //    - if there is NO data
            //        - connect and wait for the data
            MainActivity autoMainActivity = (MainActivity) requireActivity();
            // These writes replace any pending ids another screen set on the shared controller.
            autoMainActivity.subscriptionController.pendingPortalUserId = portalUserId;
            autoMainActivity.subscriptionController.pendingIsyUuid = isyUuid;
            if (autoMainActivity.subscriptionController.connected) {
                Log.v(TAG, "there is persisted data");
                // Kept in a local variable; only the node found inside it is stored on the
                // fragment.
                FacilityParser persistedNodeServer = autoMainActivity.subscriptionController.findNodeValue(portalUserId, isyUuid, portalSlot);
                if (persistedNodeServer != null) {
                    // Looks the node up by nodeAddress in the cached settings, then refreshes the
                    // list; the action bar title is not changed here.
                    driverInfo = persistedNodeServer.settings.nodes.findNode(nodeAddress);
                    driverAdapter.notifyDataSetChanged();
                }
                nodeServerInfo = ((MainActivity)requireActivity()).subscriptionController.findIsyServer(portalUserId, isyUuid);
                Log.v(TAG, "We are connected");
                // For example, node server cached but ISY server not found: both progress flags
                // are set and a connect for both names is requested.
                if (persistedNodeServer == null || nodeServerInfo == null) {
                    progressHelper.setFlagDeferred("nodeServerList", true);
                    progressHelper.setFlagDeferred("isyList", true);
                    autoMainActivity.subscriptionController.connect("nodeServerList", "isyList");
                }
            } else {
                // Without a connection the cache is skipped and both names are always requested.
                Log.v(TAG, "We are not connected. Start connection process");
                progressHelper.setFlagDeferred("nodeServerList", true);
                progressHelper.setFlagDeferred("isyList", true);
                autoMainActivity.subscriptionController.connect("nodeServerList", "isyList");
            }
        } else Log.v(TAG, "isyUUID or portalUserId are null");
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop Called");
        super.onStop();
    }
}
