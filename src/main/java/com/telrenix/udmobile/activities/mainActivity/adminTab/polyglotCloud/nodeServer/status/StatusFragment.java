/*
 * Shows a status list, backed by StatusAdapter, for the portal user id, uuid and slot taken from
 * the fragment arguments. onCreateView inflates the shared recycler layout and ties
 * StatusObservers, SectionClickListener and the adapter to this fragment. On each resume,
 * observing is turned on and the ids are handed to the activity's subscriptionController as
 * pending. While connected, stored values set the title and refresh the list. Otherwise both
 * progress flags are raised and connect is called with the nodeServerList and isyList topics. On
 * pause, observing stops.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.status;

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
import app.nodeserver.status.observers.StatusAdapter;
import app.nodeserver.status.observers.SectionClickListener;
import app.nodeserver.status.observers.StatusObservers;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.facility.list.FacilityParser;
import app.facility.model.Notice;

import common.text.StringUtils;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;

public class StatusFragment extends Fragment{
    public static final String TAG = ConfigurationFragment.class.getSimpleName();

    // shared view
    public ProgressBarManager progressController;
    /**
     * Empty-state container. It is made INVISIBLE in onCreateView, and this class never makes it
     * visible.
     */
    public View emptyListView;

    public StatusObservers refreshController;
    /**
     * Built from this fragment in onCreateView; nothing else in this class refers to it.
     */
    public SectionClickListener listHelper;
    public StatusAdapter statusAdapter;

    //state
    public MqttViewModel statusMonitor;
    /**
     * Read in onCreate. Together with uuid it guards all connection work in onResume.
     */
    public String portalUserId;
    /**
     * Optional third key for findNodeValue; it is used as read, possibly null.
     */
    public String portalSlot;
    public String uuid;
    /**
     * Node values found on a connected resume. When present, its name is used as the activity
     * title.
     */
    public FacilityParser persistedInfo;
    /**
     * Controller entry from findIsyServer. A null here forces a new subscription.
     */
    public Notice portalConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bundle leaves every id null, which the check below reports.
        if (bundle != null){
            portalUserId = bundle.getString("BUNDLE_KEY_PORTAL_USER_ID_STRING");
            uuid = bundle.getString("UUID_STRING");
            portalSlot = bundle.getString("BUNDLE_KEY_PORTAL_SLOT_STRING");
        }
        // Only portalUserId and uuid are required. portalSlot is not checked.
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
        // The bar is hidden until the ProgressBarManager created next changes it.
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
        // Hidden at creation; INVISIBLE keeps its space in the layout.
        emptyListView.setVisibility(View.INVISIBLE);

        //init list helpers
        refreshController = new StatusObservers(this);
        listHelper = new SectionClickListener(this);
        statusAdapter = new StatusAdapter(this);

        //get Recycler View
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(statusAdapter);
        Log.v(TAG,"onCreateView returning");
        return rootView;
    }

    @Override
    public void onPause(){
        Log.v(TAG,"OnPause Called");
        // Turned off before super.onPause, matching the setObserving(true) call in onResume.
        refreshController.setObserving(false);
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.v(TAG,"OnResume Called");
        refreshController.setObserving(true);
        if (uuid != null && portalUserId != null){
            final MainActivity mainActivity = (MainActivity) requireActivity();
            // The pending ids are stored first, so they are already set whichever branch follows.
            mainActivity.subscriptionController.pendingIsyUuid = uuid;
            mainActivity.subscriptionController.pendingPortalUserId = portalUserId;
            if (mainActivity.subscriptionController.connected){//if we are connected already
                persistedInfo = mainActivity.subscriptionController.findNodeValue(portalUserId, uuid, portalSlot);//look to see if there are persisted values
                if (persistedInfo != null){//if there are values
                    Log.v(TAG,"there is persisted data");
                    // The activity title is set from the stored name before the adapter rebinds
                    // its rows.
                    StringUtils.setTitle((MainActivity) requireActivity(), persistedInfo.name);
                    statusAdapter.notifyDataSetChanged();//set them in the screen.
                }
                portalConnection = mainActivity.subscriptionController.findIsyServer(portalUserId, uuid);
                Log.v(TAG,"We are connected");
                // Example: connected, with findNodeValue returning values and findIsyServer also
                // returning one. Nothing more happens here. If either were null, both progress
                // flags would be raised and connect would run.
                if (persistedInfo == null || portalConnection == null){
                    // The same two keys, and the same two topics passed to connect, are used when
                    // no connection exists.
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
            // Nothing else is started when an id is missing.
            Log.v(TAG,"isyUUID or portalUserId are null");
        }
    }

    @Override
    public void onStop(){
        Log.v(TAG,"onStop Called");
        super.onStop();
    }

}
