/*
 * Lists the device nodes of one folder level from the local database through a CursorLoader with
 * id 1 on the joined devices URI. It also lets the user go up a level, sync a hub, toggle hidden
 * nodes and add nodes. hubId, parentAddress, nodeType and showHidden describe the level shown.
 * onCreateLoader turns these fields into a selection, and onLoadFinished stores the cursor in
 * nodeCursor, notifies the adapter and refreshes the menu. onResume registers the back callback,
 * starts or reuses the loader, and requests a Firebase messaging token only when Google Play
 * Services report success. onPause removes the back callback again.
 */
package com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment;

import android.app.AlertDialog;
import android.database.Cursor;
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

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import com.google.android.gms.common.GoogleApiAvailability;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import app.ui.addnode.AddNodeDialog;
import app.home.controller.DismissDialogListener;
import app.home.controller.HomeClickHandler;
import app.home.controller.HomeEditorResultListener;
import app.home.controller.HomeFragmentCallback;
import app.home.controller.HomeItemAdapter;
import app.home.controller.HomeObserverBinder;
import app.home.controller.HomeOptionsMenu;
import app.home.controller.HomeViewModel;
import app.home.controller.SyncDialogClickListener;
import app.model.DatabaseContract;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.push.FcmMessagingService;
import app.push.TokenCallback;
import app.enums.EnumMappings;
import app.util.ProgressBarManager;

/**
 * HomeFragment is for our First Homepage on the first navigation tab.
 */
public class HomeFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public Bundle pendingArguments;

    //------------------------TITLE-----------------
    public String title = null;

    //------------------------MODEL-----------------

    public HomeViewModel dataSource;
    public HomeItemAdapter homeAdapter;

    // --------------------  Helper Classes
    public HomeOptionsMenu syncHandler;
    public HomeClickHandler dashboardHandler;

    //------------------------UTILS----------------
    public final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Holds the latest cursor from loader 1. onLoadFinished replaces this reference and then tells
     * the adapter to redraw.
     */
    public Cursor nodeCursor;
    /**
     * When hubId is null, the sync item and the up arrow are hidden. Otherwise the back handler
     * and the add dialog pass it on as the hub to act on.
     */
    public Long hubId;
    /**
     * When true, the query drops the device_hide condition and returns every row at the current
     * level.
     */
    public boolean showHidden = false;
    /**
     * Null means the top level. The query then asks for parent_address IS NULL, and a back press
     * leaves this screen.
     */
    public String parentAddress = null;
    /**
     * Defaults to Hub_Folder. It decides which child types are sent when going up and, where no
     * app folder matches, whether adding is allowed.
     */
    public NodeType nodeType = NodeType.Hub_Folder;

    //------------------------- Handle going up a level and leaving this view with the back button
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if(!isVisible()) {
                //This fragment is not being shown. We need to ignore this callback
                return;
            }
            Log.v(TAG, "onBackPressCallback");
            //We want to remove ourselves from this callback and go up to this fragments parent if any. Others should
            //Pass the event up if they are finished.
            if(parentAddress != null) {
                //We are not at the top of this folders breadcrumb. Let's sent up a GET for our Parent.
                loadingIndicator.setFlagDeferred("PARENT_INDICATOR", true);
                dataSource.sendHubCommand("PARENT_INDICATOR", hubId, parentAddress, DeviceNode.childTypesOf(nodeType));
            }
            else{
                //I am at the top of my stack and am shown on the screen.
                backPressedCallback.remove();
                // Removing the callback first keeps the re-dispatched press from coming back to
                // this still-enabled callback.
                requireActivity().onBackPressed();
            }
        }
    };

    // ----------------- Views
    public ProgressBarManager loadingIndicator;
    public View emptyView;
    public RecyclerView recyclerView;

    public HomeFragment() {
        // Constructor
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listener is not stored, so whatever it sets up happens in its constructor during
        // onCreate.
        new HomeEditorResultListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar_menu_sync, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);

        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is visible from the start; onCreateLoader and onLoadFinished then raise and
        // clear its flag for loader 1.
        loadingIndicator = new ProgressBarManager(requireContext(), progressBar);

        //Set Home Title
        Log.v(TAG,"on create set title");

        //Handle Title
        if(title == null) {
            title = requireActivity().getString(R.string.universal_devices);
        }

        // The title is set on the activity through setTitle, so this step does not depend on the
        // host being MainActivity.
        requireActivity().setTitle(title);

        //Empty View in Center Middle of Screen
        emptyView = rootView.findViewById(R.id.empty_list_view);
        ImageView emptyShelterImage= rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = rootView.findViewById(R.id.empty_subtitle_text);

        emptyShelterImage.setImageResource(R.drawable.home_accent);
        emptyTitleText.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        // The empty view starts hidden, and nothing in this class makes it visible again.
        emptyView.setVisibility(View.GONE);

        //Setup Handlers and Adapter
        new HomeObserverBinder(this);
        // HomeObserverBinder above is created and not kept, so its effect lies in its constructor.
        // The remaining helpers are kept in fields.
        syncHandler = new HomeOptionsMenu(this) ;
        dashboardHandler = new HomeClickHandler(this);
        homeAdapter = new HomeItemAdapter(this);

        //Setup Adapter and RecyclerView
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // A vertical list in normal order, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(homeAdapter);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sync asks for confirmation first. Only the positive button runs SyncDialogClickListener,
        // and cancel uses the shared dismiss listener.
        if (item.getItemId() == R.id.action_sync) {
            Log.v(syncHandler.tag, "Sync Menu Clicked");
            SyncDialogClickListener syncListener = new SyncDialogClickListener(syncHandler);
            AlertDialog.Builder builder = new AlertDialog.Builder(syncHandler.fragment.requireActivity());
            builder.setMessage(R.string.sync_isy);
            builder.setPositiveButton(R.string.yes, syncListener);
            builder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
            builder.create().show();
        } else if (item.getItemId() == R.id.action_edit) {
            HomeFragment fragment = syncHandler.fragment;
            fragment.showHidden ^= true;
            fragment.requireActivity().invalidateOptionsMenu();
            // Flipping showHidden alone does not change the list. restartLoader discards loader 1
            // and calls onCreateLoader again so the new flag reaches the selection, whereas
            // initLoader would keep the old query.
            LoaderManager.getInstance(syncHandler.fragment).restartLoader(1, null, syncHandler.fragment);
        } else if (item.getItemId() == R.id.action_add) {
            long hub = syncHandler.fragment.hubId;
            String parent = syncHandler.fragment.parentAddress;
            AddNodeDialog addNodeDialog = new AddNodeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_HOME_EDITOR");
            bundle.putLong("BUNDLE_KEY_HUB_ID_LONG", hub);
            bundle.putString("BUNDLE_KEY_PARENT_ADDRESS_STRING", parent);
            bundle.putInt("BUNDLE_KEY_SECTION_NUMBER_INT", 0);
            addNodeDialog.setArguments(bundle);
            // The dialog cannot be dismissed by back or by an outside touch. It is shown on the
            // parent fragment manager with the tag dialog, carrying the hub, the parent address
            // and the request key REQUEST_KEY_HOME_EDITOR.
            addNodeDialog.setCancelable(false);
            addNodeDialog.show(syncHandler.fragment.getParentFragmentManager(), "dialog");
        } else if (item.getItemId() == android.R.id.home) {
            Log.v(syncHandler.tag, "action bar back button pressed");
        }
        // Every branch returns false, so each item is reported as not consumed and other handlers
        // still receive it.
        return false;
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();

        // Only loader id 1 is used; any other id is rejected with an exception.
        if(id != 1){
            throw new IllegalArgumentException("Could not match URI");
        }

        //Swap Adapter Data
        nodeCursor = cursor;
        homeAdapter.notifyDataSetChanged();

        // Clears the flag keyed "1", the same key onCreateLoader raised for this loader.
        loadingIndicator.setFlagDeferred(String.valueOf(id),false);
        // The menu is rebuilt after each load so that onPrepareOptionsMenu sees the current state.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause(){
        Log.v(TAG,"OnPause Called");
        // Only the back callback is removed here; the loader is left to the LoaderManager.
        backPressedCallback.remove();
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.v(syncHandler.tag, "onPrepareOptionsMenu Called");
        MenuItem syncItem = menu.findItem(R.id.action_sync);
        MenuItem editItem = menu.findItem(R.id.action_edit);
        MenuItem addItem = menu.findItem(R.id.action_add);
        // Both the sync item and the up arrow depend only on whether a hub is set.
        syncItem.setVisible(syncHandler.fragment.hubId != null);
        boolean showHomeAsUp = syncHandler.fragment.hubId != null;
        Log.v(syncHandler.tag, "ShowActionBar");
        AppCompatActivity activity = (MainActivity) syncHandler.fragment.getActivity();
        if (activity != null) {
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                Log.v(syncHandler.tag, "ShowActionBar Called");
                actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        }
        if (syncHandler.fragment.showHidden) {
            editItem.setIcon(R.drawable.edit_off);
        } else {
            editItem.setIcon(R.drawable.edit);
        }
        //Adding is only allowed inside folders that accept new nodes
        String parent = syncHandler.fragment.parentAddress;
        // The add item stays visible in only two cases, and each returns early. In the first, the
        // parent name maps to an app folder whose ordinal is 1. In the second, no app folder
        // matches and the ordinal of nodeType is 6. Every other path falls through to hide it,
        // including the top level, where parentAddress is null.
        if (parent != null) {
            int folderType = EnumMappings.findAppFolderByName(parent);
            if (folderType != 0) {
                if (EnumMappings.ordinal(folderType) == 1) {
                    addItem.setVisible(true);
                    return;
                }
                Log.v(syncHandler.tag, "This type of app folder does not allow edit");
            } else {
                if (syncHandler.fragment.nodeType.ordinal() == 6) {
                    addItem.setVisible(true);
                    return;
                }
                Log.v(syncHandler.tag, "This node type of does not allow edit");
            }
        }
        addItem.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG,"OnResume Called");
        // The callback is registered with the activity as lifecycle owner, and onPause removes it
        // explicitly.
        requireActivity().getOnBackPressedDispatcher().addCallback(requireActivity(), backPressedCallback);

        // initLoader creates loader 1 on the first resume. On later resumes it reuses the existing
        // loader and delivers its last result again instead of querying anew.
        LoaderManager.getInstance(this).initLoader(1, null, this);

        //Check Google Play Services before requesting the push token
        final String TAG = FcmMessagingService.TAG;
        // The local TAG above shadows the field, so these log lines use the messaging service's
        // tag.
        com.google.android.gms.common.GoogleApiAvailabilityLight googleApiAvailability = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance();
        // Status 0 is ConnectionResult.SUCCESS. Any other value blocks the token request below.
        int status = googleApiAvailability.isGooglePlayServicesAvailable(requireContext());
        boolean showTheDevicePnpId = true;
        if(status != 0) {
            showTheDevicePnpId = false;
            // Only errors the user can resolve get a dialog; other failures are skipped without
            // one.
            if(googleApiAvailability.isUserResolvableError(status)){
                Log.v(TAG,"Google Play Services are not installed");
                GoogleApiAvailability.getInstance().getErrorDialog(this, status, 6).show();
            }
        }

        if(showTheDevicePnpId) {
            HomeFragmentCallback fragmentHandler = new HomeFragmentCallback(this);
            // The token request runs asynchronously. TokenCallback receives the completed task and
            // wraps a handler built around this fragment.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCallback(fragmentHandler));
        }
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loader 1 is the only loader this fragment creates.
        if(id != 1){
            throw new IllegalArgumentException("Could not match URI");
        }
        // Raises the flag keyed "1" here, and onLoadFinished clears it.
        loadingIndicator.setFlagDeferred(String.valueOf(id),true);

        String[] selectionArguments;
        String selection;
        // Example: parentAddress A1 and hubId 5 give the arguments A1, 5, 0 for three
        // placeholders, keeping rows whose device_hide equals 0. With showHidden, the hide clause
        // and its 0 are dropped, leaving A1 and 5. In each branch, the argument count must match
        // the number of ? marks.
        if(parentAddress != null) {
            //We have a Hub and Parent Address
            Log.v(TAG, "URI_LOADER parent address is: "+parentAddress+" HubId is: "+hubId);
            selectionArguments = new String[]{parentAddress, String.valueOf(hubId), "0"};
            if(showHidden){
                selectionArguments = new String[]{parentAddress, String.valueOf(hubId)};
                selection = "( devices.parent_address =?  AND devices.hub_id =?  )";
            }
            else {
                selection = "( devices.parent_address =?  AND devices.hub_id =?  AND devices.device_hide =?  )";
            }
        }
        else{
            //We have no Parent Address, these are our Orphans and they go under "null"
            selectionArguments = new String[]{"0"};
            // At the top level the filter is parent_address IS NULL. With showHidden no
            // placeholder remains, so the argument array is empty.
            if(showHidden) {
                selectionArguments = new String[]{};
                selection = "devices.parent_address IS NULL ";
            }
            else {
                selection = "devices.parent_address IS NULL  AND devices.device_hide =? ";
            }
        }

        // A null projection returns every column of the join. Rows are sorted by app_node_type,
        // then by node_name.
        return new androidx.loader.content.CursorLoader(
                requireContext(),
                DatabaseContract.JOIN_DEVICES_URI,
                null,
                selection,
                selectionArguments,
                "app_node_type, node_name");
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {

    }
}
