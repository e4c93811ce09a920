/*
 * Shows a vertical list, backed by NodeListAdapter, for the portal user id and uuid read from the
 * fragment arguments. onCreateView builds the shared recycler layout and passes this fragment to
 * NodeListObservers, NodeItemClickListener and the adapter. On resume, observing is turned on and
 * the ids are stored as pending on the activity's subscriptionController. If already connected,
 * persisted node values are reused. Otherwise both progress flags are raised and the
 * nodeServerList and isyList subscriptions are requested. On pause, observing is turned off.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList;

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

import app.mqtt.MqttViewModel;
import app.nodeserver.nodelist.NodeItemClickListener;
import app.nodeserver.nodelist.NodeListAdapter;
import app.nodeserver.nodelist.NodeListObservers;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.facility.list.FacilityParser;
import app.facility.model.Notice;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class NodeListFragment extends Fragment{
    public static final String TAG = NodeListFragment.class.getSimpleName();

    // shared view
    public ProgressBarManager progressController;
    /**
     * Placeholder shown in place of the list. onCreateView leaves it INVISIBLE, so it keeps its
     * layout space while hidden.
     */
    public View emptyListView;

    // node list
    public NodeListObservers refreshController;
    /**
     * Click handler built with this fragment. It is held here, but nothing in this class calls it.
     */
    public NodeItemClickListener listHelper;
    public NodeListAdapter nodeListAdapter;

    //state
    public MqttViewModel statusMonitor;
    /**
     * Set only from the arguments in onCreate. onResume skips all connection work unless both
     * portalUserId and uuid are non-null.
     */
    public String portalUserId;
    /**
     * Not checked for null anywhere. It is passed to findNodeValue exactly as read.
     */
    public String portalSlot;
    public String uuid;
    /**
     * Set on a connected resume from findNodeValue. If it is null, or portalConnection is null, a
     * fresh subscription is requested.
     */
    public FacilityParser persistedInfo;
    public Notice portalConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments bundle, all three ids stay null and fall into the check below.
        if (bundle != null){
            portalUserId = bundle.getString("BUNDLE_KEY_PORTAL_USER_ID_STRING");
            uuid = bundle.getString("UUID_STRING");
            portalSlot = bundle.getString("BUNDLE_KEY_PORTAL_SLOT_STRING");
        }
        // Only a missing user id or uuid triggers the message. A missing portalSlot passes
        // silently.
        if ((portalUserId == null) || (uuid == null)) {
            MainThreadRunner.runOnMainWithListener("Missing Parameters", requireContext(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get views
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);

        //get progress bar controller
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar_center_view);
        // Hidden at start. The manager built next is given this bar to drive.
        progressBar.setVisibility(View.GONE);
        progressController = new ProgressBarManager(requireContext(), progressBar);

        //get empty view
        emptyListView = rootView.findViewById(R.id.empty_list_view);
        ImageView emptyImage = rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitle = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitle = rootView.findViewById(R.id.empty_subtitle_text);
        emptyImage.setImageResource(R.drawable.cloud_extension);
        emptyTitle.setText(requireActivity().getText(R.string.empty_view_title_text_node_servers));
        emptySubtitle.setText(requireActivity().getText(R.string.empty_view_subtitle_text_node_servers));
        emptyListView.setVisibility(View.INVISIBLE);

        //init list helpers
        refreshController = new NodeListObservers(this);
        listHelper = new NodeItemClickListener(this);
        nodeListAdapter = new NodeListAdapter(this);

        //get Recycler View
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(nodeListAdapter);
        Log.v(TAG,"onCreateView returning");
        return rootView;
    }

    @Override
    public void onPause(){
        Log.v(TAG,"OnPause Called");
        // Paired with setObserving(true) in onResume, so observing is on only between resume and
        // pause.
        refreshController.setObserving(false);
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.v(TAG,"OnResume Called");
        refreshController.setObserving(true);
        if (uuid != null && portalUserId != null){
            MainActivity mainActivity = (MainActivity) requireActivity();
            // The pending ids are stored before either branch, so both the connected path and the
            // connecting path run with them already set.
            mainActivity.subscriptionController.pendingIsyUuid = uuid;
            mainActivity.subscriptionController.pendingPortalUserId = portalUserId;
            if (mainActivity.subscriptionController.connected){//if we are connected already
                persistedInfo = mainActivity.subscriptionController.findNodeValue(portalUserId, uuid, portalSlot);//look to see if there are persisted values
                // A null result here does not stop the method; it only skips the immediate
                // refresh.
                if (persistedInfo != null){//if there are values
                    Log.v(TAG,"there is persisted data");
                    nodeListAdapter.notifyDataSetChanged();//set them in the screen.
                }
                portalConnection = mainActivity.subscriptionController.findIsyServer(portalUserId, uuid);
                Log.v(TAG,"We are connected");
                // Example: connected, findNodeValue returns values, but findIsyServer returns
                // null. The adapter is refreshed above, and a subscription is still requested
                // here.
                if (persistedInfo == null || portalConnection == null){
                    // Both flags are raised before connect. The not-connected branch uses the same
                    // two keys and the same two topics.
                    progressController.setFlagDeferred("nodeServerList", true);
                    progressController.setFlagDeferred("isyList", true);
                    mainActivity.subscriptionController.connect("nodeServerList", "isyList");
                }
            } else {
                Log.v(TAG,"We are not connected. Start connection process");
                progressController.setFlagDeferred("nodeServerList", true);
                progressController.setFlagDeferred("isyList", true);
                mainActivity.subscriptionController.connect("nodeServerList", "isyList");
            }
        } else {
            // Neither a connection nor a progress flag is started, so the list keeps whatever the
            // adapter already shows.
            Log.v(TAG,"isyUUID or portalUserId are null");
        }
    }

    @Override
    public void onStop(){
        Log.v(TAG,"onStop Called");
        super.onStop();
    }

}
