package com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.portal.config.BackPressRunnable;
import app.portal.config.DismissDialogListener;
import app.portal.config.PortalDialogClickListener;
import app.portal.config.PortalItemClickListener;
import app.portal.config.PortalListAdapter;
import app.portal.config.PortalSettings;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

/**
 * Displays the Portal Connections of a Hub and provides the ability to approve or revoke each connection.
 */
public class PortalConfigurationFragment extends Fragment {
    public ListView               portalList;
    public ProgressBar            progressBar;
    public PortalListAdapter      portalAdapter;
    public PortalSettings         portalData;
    public ProgressBarManager     progressHelper;
    public Long                   hubId;
    public View                   emptyListView;
    public String                 logTag = PortalConfigurationFragment.class.getSimpleName();

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shared_list_view, container, false);

        // Setup and show progress bar.
        progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        progressHelper = new ProgressBarManager(getContext(), progressBar);
        portalList = view.findViewById(R.id.list_view);
        portalList.setDivider(null);

        emptyListView = view.findViewById(R.id.empty_list_view);
        ImageView emptyImage = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitle = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitle = view.findViewById(R.id.empty_subtitle_text);

        emptyImage.setImageResource(R.drawable.router_wireless_accent);
        emptyTitle.setText(this.getActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitle.setText(this.getActivity().getText(R.string.empty_view_subtitle_text_home));
        emptyListView.setVisibility(View.GONE);

        portalData = new PortalSettings();

        portalAdapter = new PortalListAdapter(this, portalData);
        portalList.setAdapter(portalAdapter);

        // getLong without a default yields 0 when the key is absent, so the zero check below also
        // covers a missing hub id. getArguments() must be non-null here.
        hubId = getArguments().getLong("BUNDLE_KEY_HUB_ID_LONG");
        // If somehow the Hub Id is null or 0, then navigate back a screen.
        if (hubId == null || hubId == 0) {
            // The back navigation is queued on the UI thread, not done inline, so the rest of this
            // method still runs and returns the view.
            this.getActivity().runOnUiThread(new BackPressRunnable(this));
        }

        // These are the same three requests, in the same order, that portalEventReceiver issues.
        // Keep the two lists in step.
        portalAdapter.loader.fetchActivePortals();
        portalAdapter.loader.fetchRequestedPortals();
        portalAdapter.loader.fetchPortalStatus();

        // Handle taps on the Portal Connections in the list.
        portalList.setOnItemClickListener(new PortalItemClickListener(this));

        // Since we finished constructing the view, hide the progress bars.
        progressHelper.setFlagDeferred("none", false);

        return view;
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        Log.v(logTag, "OnPause Called");
        // This is paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so both calls must move together.
        getContext().unregisterReceiver(portalEventReceiver);
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(logTag, "OnResume Called");
        // The receiver is live only between onResume and onPause, so portal events broadcast while
        // paused are not seen here.
        getContext().registerReceiver(portalEventReceiver, new IntentFilter("INTENT_PORTAL_EVENT"));
    }

    /**
     * Broadcast Receiver for Portal events
     * 
     * <br>
     * When a Broadcast Intent is received with the Portal Event Intent Filter, the Portal Connections are refreshed to
     * reflect the updated information.
     */
    public BroadcastReceiver portalEventReceiver = new BroadcastReceiver() {
        // This re-issues the full login, nodes and status sequence on every portal event, matching
        // the initial load in onCreateView.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(logTag, "Portal event Broadcast Received");
            portalAdapter.loader.fetchActivePortals();
            portalAdapter.loader.fetchRequestedPortals();
            portalAdapter.loader.fetchPortalStatus();
        }
    };

    /**
     * Some actions require two steps to avoid accidental interaction. This method displays a dialog prompting the user
     * to confirm their action. It also passes the resource id of the message along to the PortalDialogClickListener.
     */
    public static void showPortalDialog(PortalConfigurationFragment fragment, int stringId, int position) {
        // stringId sets both the message and the positive button label. Any id other than the
        // approve or revoke prompts gets the error label, but PortalDialogClickListener still
        // receives that id and the position.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setMessage(stringId);
        int actionId;
        switch (stringId) {
            case R.string.approve_portal_connection:
                actionId = R.string.approve;
                break;
            case R.string.revoke_portal_connection:
                actionId = R.string.revoke;
                break;
            default:
                actionId = R.string.error;
        }
        builder.setPositiveButton(actionId,
                                  new PortalDialogClickListener(fragment, stringId, position));
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(fragment));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Notifies the adapter of data changes on the UI Thread.
     */
    public void refreshAdapter() {
        // notifyDataSetChanged must run on the UI thread, so this may be called from background
        // threads. The fragment must still be attached, because getActivity() is dereferenced.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                portalAdapter.notifyDataSetChanged();
            }
        });
    }
}
