/*
 * Shows one node, chosen by node address, inside a node server, using the portal user, ISY UUID,
 * slot and address read from the fragment arguments. onCreateView builds a
 * NodeServerObserverRegistry, a NodeInfoClickListener and a NodeInfoAdapter, each given this
 * fragment, and attaches the adapter to a vertical RecyclerView. onResume registers the observers
 * and records the ids on the activity's subscriptionController. When connected it reads the node
 * from cached data and uses its name as the title. If there is no connection, or either cached
 * lookup fails, it requests "nodeServerList" and "isyList". onPause unregisters the observers.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node;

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
import app.nodeserver.fragment.observers.NodeInfoAdapter;
import app.nodeserver.fragment.observers.NodeInfoClickListener;
import app.nodeserver.fragment.observers.NodeServerObserverRegistry;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.facility.model.Notice;
import app.facility.node.NodeInfo;
import app.facility.list.FacilityParser;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;

import common.text.StringUtils;

public class NodeFragment extends Fragment {

    /**
     * Takes ConfigurationFragment's simple name, so this class logs under that tag.
     */
    public static final String TAG = ConfigurationFragment.class.getSimpleName();

    public NodeServerObserverRegistry refreshController;
    public NodeInfoClickListener isyAdapter;
    public NodeInfoAdapter nodeAdapter;

    public String isyUuid;
    public String portalUserId;
    public String portalSlot;
    public String nodeAddress;

    /**
     * Set in onResume by address lookup; it can be null when the cached node server has no node at
     * nodeAddress.
     */
    public NodeInfo nodeInfo;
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
            nodeAddress =  bundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        }
        // Without braces only the message call depends on this check; creation continues with null
        // ids either way.
        if (portalUserId == null || isyUuid == null || portalSlot == null || nodeAddress == null)
            MainThreadRunner.runOnMainWithListener("Missing Parameters", requireContext(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar_center_view);
        // Hidden at first; progressHelper controls it from here on.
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
        refreshController = new NodeServerObserverRegistry(this);

        // Handles Click Events
        isyAdapter = new NodeInfoClickListener(this);

        // sets the data in the cells
        nodeAdapter = new NodeInfoAdapter(this);

        // Get a handle to the RecyclerView and Connect The ADAPTER
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(nodeAdapter);

        Log.v(TAG, "onCreateView returning");

        return rootView;
    }

    @Override
    public void onPause() {
        Log.v(TAG, "OnPause Called");
        // Counterpart of registerObservers(true) in onResume, so observers run only while the
        // fragment is resumed.
        refreshController.registerObservers(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume Called");
        // Registered before any connect call below, so data from that request reaches the
        // observers.
        refreshController.registerObservers(true);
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
                FacilityParser persistedNodeServer = autoMainActivity.subscriptionController.findNodeValue(portalUserId, isyUuid, portalSlot);
                if (persistedNodeServer != null) {
                    // Looks the node up by address in the cached node-server settings.
                    nodeInfo = persistedNodeServer.settings.nodes.findNode(nodeAddress);
                    // Guards the title only; the adapter below is refreshed even when no node
                    // matched.
                    if (nodeInfo != null)
                        StringUtils.setTitle((MainActivity) requireActivity(), nodeInfo.name);
                    nodeAdapter.notifyDataSetChanged();
                }
                // Uses the same activity reference as above.
                nodeServerInfo = autoMainActivity.subscriptionController.findIsyServer(portalUserId, isyUuid);
                Log.v(TAG, "We are connected");
                // For example, node server cached but ISY server missing: both progress flags are
                // set and a connect for both names follows.
                if (persistedNodeServer == null || nodeServerInfo == null) {
                    progressHelper.setFlagDeferred("nodeServerList", true);
                    progressHelper.setFlagDeferred("isyList", true);
                    autoMainActivity.subscriptionController.connect("nodeServerList", "isyList");
                }
            } else {
                // Without a connection the cache is not read; both names are always requested.
                Log.v(TAG, "We are not connected. Start connection process");
                progressHelper.setFlagDeferred("nodeServerList", true);
                progressHelper.setFlagDeferred("isyList", true);
                autoMainActivity.subscriptionController.connect("nodeServerList", "isyList");
            }
        } else
            Log.v(TAG, "isyUUID or portalUserId are null");
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop Called");
        super.onStop();
    }
}
