/*
 * Shows a node server's data in a vertical list for the portal user, ISY UUID and slot taken from
 * the fragment arguments in onCreate. onCreateView builds the helper objects, each given this
 * fragment, so they share its public fields, such as persistedNodeServer, nodeServerInfo,
 * progressHelper and emptyListView. onResume registers the parameter-dialog result listener and
 * turns observing on. It then either reads cached data from the activity's subscriptionController
 * or asks that controller to connect for "nodeServerList" and "isyList". onPause removes the
 * listener and turns observing off again. The add menu item opens a ParameterDialogFragment whose
 * result comes back under the same request key.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config;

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

import androidx.fragment.app.DialogFragment;

import app.mqtt.MqttViewModel;
import app.nodeserver.config.observer.ConfigItemAdapter;
import app.nodeserver.config.observer.ConfigItemClickListener;
import app.nodeserver.config.observer.NodeServerObservers;
import app.nodeserver.config.observer.OptionsMenuInitializer;
import app.nodeserver.config.observer.ConfigResultListener;
import ui.parameter.dialog.ParameterDialogFragment;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.facility.model.Notice;
import app.facility.list.FacilityParser;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

import common.text.StringUtils;

/**
 * The helpers built in onCreate and onCreateView receive the fragment itself, so the public fields
 * below are state shared between them and the lifecycle methods.
 */
public class ConfigurationFragment extends Fragment {

    public static final String TAG = ConfigurationFragment.class.getSimpleName();

    public NodeServerObservers refreshController;
    /**
     * Holds the ConfigItemClickListener created in onCreateView, whatever its field name suggests.
     */
    public ConfigItemClickListener isyAdapter;
    public ConfigItemAdapter nodeServerAdapter;

    /**
     * These three ids come from the arguments; each stays null if there is no bundle or the key is
     * absent.
     */
    public String isyUuid;
    public String portalUserId;
    public String portalSlot;

    /**
     * Assigned in onResume from findNodeValue; its name becomes the action bar title when it is
     * found.
     */
    public FacilityParser persistedNodeServer;
    /**
     * Assigned in onResume from findIsyServer; a null here, like a null persistedNodeServer, makes
     * onResume request a connection.
     */
    public Notice nodeServerInfo; //isy side

    public MqttViewModel sessionHelper;
    public View emptyListView;
    public ProgressBarManager progressHelper;
    public OptionsMenuInitializer menuHandler;
    /**
     * Built in onCreate so it already exists when onResume registers it and when onPause clears
     * it.
     */
    public ConfigResultListener resumeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created without arguments, leaving all
        // three ids null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            portalUserId = bundle.getString("BUNDLE_KEY_PORTAL_USER_ID_STRING");
            isyUuid = bundle.getString("UUID_STRING");
            portalSlot = bundle.getString("BUNDLE_KEY_PORTAL_SLOT_STRING");
        }

        // portalSlot is not checked here; missing ids only produce a message, creation goes on,
        // and onResume then skips all loading.
        if (portalUserId == null || isyUuid == null) {
            MainThreadRunner.runOnMainWithListener("Missing Parameters", requireContext(), null);
        }
        resumeListener = new ConfigResultListener(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // onPrepareOptionsMenu then hides the edit item and shows the add item from this menu.
        inflater.inflate(R.menu.menu_add_edit, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar_center_view);
        // The bar starts hidden; afterwards progressHelper owns its visibility.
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
        // INVISIBLE keeps the view's layout space, unlike GONE.
        emptyListView.setVisibility(View.INVISIBLE);

        // Handles Model Changes
        refreshController = new NodeServerObservers(this);

        // Handles Click Events
        isyAdapter = new ConfigItemClickListener(this);

        // sets the data in the cells
        nodeServerAdapter = new ConfigItemAdapter(this);

        // handles menu events
        menuHandler = new OptionsMenuInitializer(this);

        // Get a handle to the RecyclerView and Connect The ADAPTER
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(nodeServerAdapter);

        Log.v(TAG, "onCreateView returning");

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // This local copy shadows the field for the rest of the method.
        OptionsMenuInitializer menuHandler = this.menuHandler;
        if (item.getItemId() == android.R.id.home) {
            // Home only logs; because false is returned, normal menu handling still goes on
            // elsewhere.
            Log.v(menuHandler.logTag, "action bar back button pressed");
        } else if (item.getItemId() == R.id.action_edit) {
            MainThreadRunner.runOnMainWithListener("Button not implemented", menuHandler.fragment.requireContext(), null);
        } else if (item.getItemId() == R.id.action_add) {
            // The request key must match the one registered in onResume, or resumeListener never
            // receives the dialog's result.
            DialogFragment dialog = ParameterDialogFragment.newInstance("REQUEST_KEY_PARAM_DIALOG", null, null, false);
            // Back presses and outside touches cannot close the dialog, so it ends only through
            // its own controls.
            dialog.setCancelable(false);
            // Shown on the parent fragment manager, the same one the result listener is registered
            // on.
            dialog.show(menuHandler.fragment.getParentFragmentManager(), "dialog");
        } else {
            MainThreadRunner.runOnMainWithListener("Could not match menu item", menuHandler.fragment.requireContext(), null);
        }
        // Returns false in every branch, so no item is marked as consumed here.
        return false;
    }

    @Override
    public void onPause() {
        // Release the parameter dialog request key
        resumeListener.fragment.getParentFragmentManager().clearFragmentResultListener("REQUEST_KEY_PARAM_DIALOG");
        Log.v(TAG, "OnPause Called");
        refreshController.setObserving(false);
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        Log.v(menuHandler.logTag, "onPrepareOptionsMenu Called");
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume Called");
        //Let the other fragments pass the data we need in a bundle
        resumeListener.fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PARAM_DIALOG", resumeListener.fragment, resumeListener);
        // Observing is switched on before any connect call below, so data from that request can
        // reach the observers.
        refreshController.setObserving(true);
        if (isyUuid != null && portalUserId != null) {
            //If connected
            // - Check if the ISYList and the NodeServer List have data
            //    - if there is NO data
            //        - connect and wait for the data
            MainActivity autoMainActivity = (MainActivity) requireActivity();
            // Writing the ids to the shared controller replaces any pending ids another screen
            // left there.
            autoMainActivity.subscriptionController.pendingPortalUserId = portalUserId;
            autoMainActivity.subscriptionController.pendingIsyUuid = isyUuid;
            if (autoMainActivity.subscriptionController.connected) {
                // Cache lookup by all three ids; portalSlot may be null here if it was missing
                // from the arguments.
                persistedNodeServer = autoMainActivity.subscriptionController.findNodeValue(portalUserId, isyUuid, portalSlot);
                if (persistedNodeServer != null) {
                    Log.v(TAG, "there is persisted data");
                    StringUtils.setTitle((MainActivity) requireActivity(), persistedNodeServer.name);
                    nodeServerAdapter.notifyDataSetChanged();
                }
                nodeServerInfo = ((MainActivity) requireActivity()).subscriptionController.findIsyServer(portalUserId, isyUuid);
                Log.v(TAG, "We are connected");
                // For example, connected with the node server cached but no ISY server found: both
                // flags are set and a connect for both names follows.
                if (persistedNodeServer == null || nodeServerInfo == null) {
                    progressHelper.setFlagDeferred("nodeServerList", true);
                    progressHelper.setFlagDeferred("isyList", true);
                    autoMainActivity.subscriptionController.connect("nodeServerList", "isyList");
                }
            } else {
                // Without a connection the cache is not consulted; both names are always
                // requested.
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
