/*
 * Shows one content-provider list (local networks, systems or portal accounts) chosen by the "URI"
 * fragment argument. onCreateView reads that URI, and its URI_MATCHER code (100, 102 or 118) picks
 * the action bar title and empty-list message. onResume starts loader 1, and onCreateLoader picks
 * the content URI, projection and empty image for the same code. onLoadFinished then swaps the
 * cursor into the SqlListCursorAdapter, and the add action launches SystemsActivity,
 * NetworkSettings or PortalsActivity with the URI as intent data. The loader callbacks read uri,
 * adapter, progressBar and emptyImage, which onCreateView sets, so the view must be created first.
 */
package com.telrenix.udmobile.activities.mainActivity.sqlList;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.isy.database.DatabaseContract;

import ui.sqllist.HubsViewModel;
import ui.sqllist.SqlListCursorAdapter;
import ui.sqllist.SqlListItemClickListener;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.NetworkSettings;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

import java.util.ArrayList;
import java.util.Objects;
import common.text.StringUtils;

/**
 * SqlListFragment displays all the networks, portals, and system that were added by the user
 */

public class SqlListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    // argument is uri to specify which content provider to load
    public String logTag = SqlListFragment.class.getSimpleName();
    /**
     * Created in onCreateView with no cursor; the loader callbacks swap cursors in and out of it.
     */
    public SqlListCursorAdapter adapter;
    public ListView listView;
    public HubsViewModel viewModel;
    public ProgressBar progressBar;
    public View emptyView;
    /**
     * Parsed from the "URI" argument in onCreateView and matched again in the later callbacks, so
     * every per-type branch follows the same code.
     */
    public Uri uri;
    public ImageView emptyImage;

    public static final int DEFAULT_POSITION = 0;

    /**
     * updates the action bar title based on the current shown fragment
     */
    public final void setActionBarTitle(int actionBarTitle){
        // The cast requires getActivity() to return a MainActivity, or it throws ClassCastException.
        // requireNonNull throws a NullPointerException at once if getSupportActionBar() returns null.
        Objects.requireNonNull(((MainActivity)getActivity()).getSupportActionBar()).setTitle(actionBarTitle);
    }

    /**
     * Called only because setHasOptionsMenu(true) is set in onCreateView; this menu supplies the
     * action_add item handled in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
        menuInflater.inflate(R.menu.action_bar_menu, menu);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // create ViewModel
        viewModel = new ViewModelProvider(this).get(HubsViewModel.class);
        // inflate the layout
        View fragment = inflater.inflate(R.layout.shared_list_view, container, false);

        final TextView emptyText = fragment.findViewById(R.id.empty_title_text);
        final TextView addHubHint = fragment.findViewById(R.id.empty_subtitle_text);
        listView = fragment.findViewById(R.id.list_view);

        progressBar = fragment.findViewById(R.id.progress_bar_center_view);
        emptyImage = fragment.findViewById(R.id.empty_shelter_image);

        emptyView = fragment.findViewById(R.id.empty_list_view);
        // Kept hidden and not yet attached to the list, so the empty message cannot appear before
        // the first load finishes.
        emptyView.setVisibility(View.GONE);


        // Observing with the view's lifecycle owner drops these observers when the view is
        // destroyed, so a recreated view registers fresh ones. The message set in the switch below
        // reaches emptyText through this observer.
        viewModel.noHubsMessage.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                emptyText.setText(s);
            }
        });

        viewModel.addHubHint.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                addHubHint.setText(s);
            }
        });



        // Only logs each change; the rows shown come from the cursor loader, not from this
        // LiveData.
        viewModel.hubRows.observe(getViewLifecycleOwner(), new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList hubItems) {
                Log.v(logTag,"set list called");
            }
        });

        // The argument must be present and hold a URI string; its match code drives every per-type
        // branch in this class.
        uri = Uri.parse(getArguments().getString("URI"));
        if (uri == null) {
            throw new IllegalArgumentException("missing uri");
        }

        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

        // The same three match codes are switched on again in onOptionsItemSelected and onCreateLoader. A new list
        // type has to be added in all three places.
        switch (app.model.DatabaseContract.URI_MATCHER.match(uri)) {
            case 102: // systems
                setActionBarTitle(R.string.systems);
                viewModel.noHubsMessage.setValue(getActivity().getString(R.string.empty_view_title_text_systems));
                break;
            case 100: // local networks
                setActionBarTitle(R.string.local_networks);
                viewModel.noHubsMessage.setValue(getActivity().getString(R.string.empty_view_title_text_networks));
                break;
            case 118: // portal accounts
                setActionBarTitle(R.string.portal_accounts);
                viewModel.noHubsMessage.setValue(getActivity().getString(R.string.empty_view_title_text_portals));
                break;
            // An unmatched URI only sets a fallback title here. The list still gets an adapter,
            // and onCreateLoader later returns null for it.
            default:
                StringUtils.setTitle((MainActivity) getActivity(), "Could not find uri");
                break;
        }

        int uriCode = app.model.DatabaseContract.URI_MATCHER.match(uri);

        //create cursor adapter to change views with changes in db
        adapter = new SqlListCursorAdapter(getContext(), null, uri);
        // The null cursor leaves the list empty until loader data is swapped in.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SqlListItemClickListener(this));


        return fragment;
    }

    /*
     * The user clicked on a menu item in the action bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.v(logTag,"action bar back button pressed");
                // Returning false leaves the home press unconsumed, so normal menu handling
                // carries on past this fragment.
                return false;

            case R.id.action_add:

                Intent addNetworkIntent;
                bundle = new Bundle();

                int uriCode = app.model.DatabaseContract.URI_MATCHER.match(uri);
                // For example, a URI matching 100 opens NetworkSettings, and the chosen activity
                // gets this same URI as its intent data.
                switch (uriCode) {
                    case 102:
                        addNetworkIntent = new Intent(getContext(), SystemsActivity.class);
                        break;
                    case 100:
                        addNetworkIntent = new Intent(getContext(), NetworkSettings.class);
                        break;
                    case 118:

                        addNetworkIntent = new Intent(getContext(), PortalsActivity.class);
                        break;
                    default:
                        Log.v(logTag, "could not match uri for fab button click");
                        // An unmatched URI starts no activity.
                        return false;
                }
                addNetworkIntent.setData(uri);
                startActivity(addNetworkIntent);
                // False is returned even after starting the activity, so the selection is still
                // reported as not consumed.
                return false;

        }

        return false;
    }

    /**
     * Update data as it changes w/ cursor
     */
    @Override
    public void onLoadFinished(Loader loader, Object dataBefore) {

        // The loader built in onCreateLoader is a CursorLoader, so the delivered data is a Cursor.
        Cursor data = (Cursor)dataBefore;

        progressBar.setVisibility(View.GONE);
        int loaderId = loader.getId();

        app.model.DatabaseContract.URI_MATCHER.match(uri);

        adapter.swapCursor(data);
        // Attaching the empty view only now makes it appear just when a finished load returns no
        // rows.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onLoaderReset (Loader loader) {
        app.model.DatabaseContract.URI_MATCHER.match(uri);
        // Swapping in null stops the adapter from reading a cursor the loader is about to release.
        adapter.swapCursor(null);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Id 1 is the only id onCreateLoader builds a loader for. initLoader reuses an existing
        // loader with this id instead of creating a new one, so a later resume redelivers its data
        // to onLoadFinished rather than starting a new query.
        LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    /*
     * create a loader based on the uri given in the fragment arguments
     */
    @Override
    public Loader<Cursor> onCreateLoader (int id, Bundle args) {
        // Shown while loading; onLoadFinished hides it.
        progressBar.setVisibility(View.VISIBLE);

        switch (app.model.DatabaseContract.URI_MATCHER.match(uri)) {
            case 102:
                // System rows are read with their _id, name and type columns from the hub content
                // URI.
                String[] projectionColumns = new String[] {
                        "_id",
                        "name",
                        "type"
                };

                if(id == 1) {
                    return new CursorLoader(getContext(),
                            DatabaseContract.HubColumns.contentUri,
                            projectionColumns,
                            null,
                            null,
                            null);
                }
                break;

            case 100:
                String[] LNprojectionContract = new String[] {
                        "_id",
                        "name",
                        "ssid"
                };

                // Only the networks and portals branches change the empty image; systems keep the
                // layout's image.
                emptyImage.setImageResource(R.drawable.wifi_accent);

                if(id == 1) {
                    return new CursorLoader(getContext(),
                            DatabaseContract.NetworkColumns.contentUri,
                            LNprojectionContract,
                            null,
                            null,
                            null
                    );
                }
                break;

            case 118:
                Log.v(logTag, "onCreate Loader portals");
                emptyImage.setImageResource(R.drawable.ud_cloud);

                // Portal accounts request every column.
                String[] wildcard = new String[]{"*"};

                if(id == 1) {
                    return new CursorLoader(getContext(),
                            DatabaseContract.PortalAccountColumns.contentUri,
                            wildcard,
                            null,
                            null,
                            null);
                }

                break;
            default:
                StringUtils.setTitle((MainActivity) getActivity(), "Could not find uri");
                break;
        }
        // Reached for an id other than 1 or for a URI with no matching case.
        return null;
    }

}
