/*
 * Shows the node servers of one controller, identified by the portal user id and uuid from the
 * fragment arguments, in a RecyclerView driven by NodeServerAdapter. onCreateView inflates the
 * shared recycler layout, prepares the progress bar and empty view, and builds
 * NodeServerPresenter, NodeServerClickListener and the adapter around this fragment. On resume,
 * the presenter starts observing and the ConnectionManager held by MainActivity receives the
 * pending ids. Cached values then fill the list and the screen title, or a subscription to the two
 * topics is started. On pause, the presenter stops observing.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns;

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

import app.mqtt.ConnectionManager;
import app.mqtt.MqttViewModel;
import app.nodeserver.ui.NodeServerAdapter;
import app.nodeserver.ui.NodeServerClickListener;
import app.nodeserver.ui.NodeServerPresenter;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.facility.list.FacilityParser;
import app.facility.model.Notice;

import common.text.StringUtils;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class NodeServerFragment extends Fragment{
    public static final String TAG = NodeServerFragment.class.getSimpleName();

    // shared view
    public ProgressBarManager progressController;
    /**
     * Empty-state view. It starts INVISIBLE, and this class never shows it.
     */
    public View emptyListView;

    // node list
    public NodeServerPresenter refreshController;
    /**
     * Built in onCreateView from this fragment but not used elsewhere in this class.
     */
    public NodeServerClickListener listHelper;
    public NodeServerAdapter nodeServerAdapter;

    //state
    public MqttViewModel statusMonitor;
    /**
     * Required together with uuid. If either is missing, onCreate reports it and onResume does
     * nothing with the connection.
     */
    public String portalUserId;
    public String portalSlot;
    public String uuid;
    /**
     * Filled on a connected resume. Its name also becomes the screen text through showMessage.
     */
    public FacilityParser persistedInfo;
    /**
     * Result of findIsyServer on a connected resume. If it is null, a new subscription is
     * requested even when node values exist.
     */
    public Notice portalConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            portalUserId = bundle.getString("BUNDLE_KEY_PORTAL_USER_ID_STRING");
            uuid = bundle.getString("UUID_STRING");
            portalSlot = bundle.getString("BUNDLE_KEY_PORTAL_SLOT_STRING");
        }
        // portalSlot may be null without triggering this message.
        if ((portalUserId == null) || (uuid == null)) {
            MainThreadRunner.runOnMainWithListener("Missing Parameters", requireContext(), null);
        }
    }

    /**
     * Casts the host to MainActivity. This throws if the fragment is hosted by any other activity
     * or is not attached.
     */
    public void showMessage(String text){
        StringUtils.setTitle((MainActivity) requireActivity(), text);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get views
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);

        //get progress bar controller
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar_center_view);
        // The bar starts hidden. ProgressBarManager receives it next.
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
        // INVISIBLE rather than GONE, so the empty view still takes its layout space.
        emptyListView.setVisibility(View.INVISIBLE);

        //init list helpers
        refreshController = new NodeServerPresenter(this);
        listHelper = new NodeServerClickListener(this);
        nodeServerAdapter = new NodeServerAdapter(this);

        //get Recycler View
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(nodeServerAdapter);
        Log.v(TAG,"onCreateView returning");
        return rootView;
    }

    @Override
    public void onPause(){
        Log.v(TAG,"OnPause Called");
        // The presenter stops observing before super.onPause, mirroring observe(true) in onResume.
        refreshController.observe(false);

        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.v(TAG,"OnResume Called");
        refreshController.observe(true);
        if (uuid != null && portalUserId != null){
            MainActivity mainActivity = (MainActivity) requireActivity();
            // The ids are written before the connected check, so connect in either branch runs
            // after they are in place.
            mainActivity.subscriptionController.pendingIsyUuid = uuid;
            mainActivity.subscriptionController.pendingPortalUserId = portalUserId;
            // Local alias for the activity's controller, used for the rest of the method.
            ConnectionManager subscriptionController = mainActivity.subscriptionController;
            if (subscriptionController.connected){//if we are connected already
                persistedInfo = subscriptionController.findNodeValue(portalUserId, uuid, portalSlot);//look to see if there are persisted values
                if (persistedInfo != null){//if there are values
                    Log.v(TAG,"there is persisted data");
                    // The title comes from the persisted name before the adapter is told to
                    // rebind.
                    showMessage(persistedInfo.name);
                    nodeServerAdapter.notifyDataSetChanged();//set them in the screen.
                }
                portalConnection = subscriptionController.findIsyServer(portalUserId, uuid);
                Log.v(TAG,"We are connected");
                // Example: not connected on the first resume, so the else branch below connects.
                // On a later resume that finds both values, no progress flag is raised and connect
                // is not called.
                if (persistedInfo == null || portalConnection == null){
                    // Both progress keys are flagged first, then connect asks for the matching
                    // pair of topics.
                    progressController.setFlagDeferred("nodeServerList", true);
                    progressController.setFlagDeferred("isyList", true);
                    subscriptionController.connect("nodeServerList", "isyList");
                }
            } else {
                Log.v(TAG,"We are not connected. Start connection process");
                progressController.setFlagDeferred("nodeServerList", true);
                progressController.setFlagDeferred("isyList", true);
                subscriptionController.connect("nodeServerList", "isyList");
            }
        } else {
            // With an id missing, only this log runs.
            Log.v(TAG,"isyUUID or portalUserId are null");
        }
    }


    @Override
    public void onStop(){
        Log.v(TAG,"onStop Called");

        super.onStop();
    }

}
