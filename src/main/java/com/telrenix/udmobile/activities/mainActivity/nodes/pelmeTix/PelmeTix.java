/*
 * Shows a dashboard for one node or favorite, made of four sections backed by CursorLoaders with
 * ids 1 to 4. onCreate reads the node or favorite id, and onCreateView builds the helpers, each
 * given this fragment, and starts loading through the view model. Each onCreateLoader call sets a
 * loading flag keyed by the loader id. The matching onLoadFinished call clears that flag, stores
 * the cursor in one of four fields and refreshes the adapter. editMode decides whether hidden rows
 * are filtered out of the queries. The toolbar's edit item flips editMode and restarts all four
 * loaders, and the add item navigates by node type ordinal. The loaders read nodeInfo, so it must
 * be set before any of them is created.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix;

import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.Navigation;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.telrenix.udmobile.R;

import app.pelmetix.viewmodel.CommandDialogResultListener;
import app.pelmetix.viewmodel.PelmeTixViewModel;
import app.pelmetix.viewmodel.FavoriteLoadCallback;
import app.pelmetix.viewmodel.PelmeTixClickListener;
import app.pelmetix.viewmodel.SectionDragCallback;
import app.pelmetix.viewmodel.DashboardObservers;
import app.pelmetix.viewmodel.DashboardToolbarSetup;
import app.pelmetix.viewmodel.PelmeTixAdapter;
import app.model.DatabaseContract;
import app.model.NodeType;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.favorites.Favorite;
import app.node.model.DeviceNode;
import app.provider.query.StatusRelationLookup;

import java.util.Objects;

/**
 * Raw LoaderCallbacks type, so onLoadFinished receives an Object and casts it to Cursor itself.
 */
public class PelmeTix extends Fragment implements LoaderManager.LoaderCallbacks {
    public final String logTag = PelmeTix.class.getSimpleName();

    /**
     * Each of these four cursors is filled by one loader id: status by 1, accepts by 2, scene
     * members by 3, group by 4.
     */
    public Cursor statusCursor;
    public Cursor acceptsCursor;
    public Cursor sceneMembersCursor;
    public Cursor groupCursor;
    public View emptyListView;
    public RecyclerView recyclerView;
    public ProgressBarManager loadingIndicator;
    public PelmeTixViewModel viewModel;
    public PelmeTixClickListener actionHelper;
    public PelmeTixAdapter dashboardAdapter;
    public ItemTouchHelper itemTouchHelper;
    public DashboardObservers refreshController;
    public DashboardToolbarSetup menuHandler;
    public DeviceNode nodeInfo;
    public Favorite favorite;
    /**
     * Flipped by the edit menu item. When true, onCreateLoader drops the hide filters and the edit
     * icon switches to its "off" variant.
     */
    public boolean editMode = false;
    /**
     * Counts how many times loader 1 has finished since the last pause. It is only logged.
     */
    public int refreshCount = 0;
    /**
     * 0 stands for "no id". nodeId and favoriteId are checked in that order in onCreateView.
     */
    public long nodeId = 0;
    public long favoriteId = 0;

    /**
     * Returns the first non-null of ROW_NAME, ROW_NAME_NULL and GLOBAL_ROW_NAME from the cursor's
     * current row. A null or closed cursor, or all three being null, gives the fixed fallback
     * text. A missing column throws, because of getColumnIndexOrThrow.
     */
    public static String getNodeName(Cursor cursor) {
        if (cursor != null && !cursor.isClosed())
        {
            String structuredName = StatusRelationLookup.valueD;
            String rowName = cursor.getString(cursor.getColumnIndexOrThrow("ROW_NAME"));
            String rowNameNull = cursor.getString(cursor.getColumnIndexOrThrow("ROW_NAME_NULL"));
            String globalRowName = cursor.getString(cursor.getColumnIndexOrThrow("GLOBAL_ROW_NAME"));

            // Example: with ROW_NAME null, ROW_NAME_NULL "Lamp" and GLOBAL_ROW_NAME "Hall", this
            // check fails, the next one matches and "Lamp" is returned.
            if (rowName != null) {
                return rowName;
            }
            if (rowNameNull != null) {
                return rowNameNull;
            }
            if (globalRowName != null) {
                return globalRowName;
            }
        }
        return "Could not match Control Name";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //extract node ID from bundle arguments
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // 0 means absent. onCreateView relies on this to choose between the node id, the favorite id, or
            // the error notice.
            nodeId = bundle.getLong("BUNDLE_KEY_NODE_ID_LONG", 0L);
            favoriteId = bundle.getLong("BUNDLE_KEY_FAVORITE_ID_LONG", 0L);
        }

        // Constructed with this fragment, but no reference to it is kept in this class.
        new CommandDialogResultListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Throws if onCreateView has not yet built menuHandler. Icons and visibility of the
        // inflated items are set later, in onPrepareOptionsMenu.
        Objects.requireNonNull(menuHandler);
        menuInflater.inflate(R.menu.menu_add_edit, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.v(logTag, "onCreateView Called");

        //displaying the Loading View (Recyclerview) while adapter is initializing
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);

        //setting up loading screen
        ProgressBar loadingProgressBar = rootView.findViewById(R.id.progress_bar_center_view);
        loadingProgressBar.setVisibility(View.VISIBLE);
        Context ctx = requireContext();
        loadingIndicator = new ProgressBarManager(ctx, loadingProgressBar);

        View errorLayout = rootView.findViewById(R.id.empty_list_view);
        emptyListView = errorLayout;
        // The empty-state view starts hidden. Its image and texts are set below for the node
        // dashboard.
        emptyListView.setVisibility(View.GONE);
        ImageView onalComradeImage = rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleTextView = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitleTextView = rootView.findViewById(R.id.empty_subtitle_text);
        onalComradeImage.setImageResource(R.drawable.lightbulb_group);
        emptyTitleTextView.setText(requireActivity().getText(R.string.empty_view_title_text_node_dashboard));
        emptySubtitleTextView.setText(requireActivity().getText(R.string.empty_view_subtitle_text_node_dashboard));

        //creating all class members
        refreshController = new DashboardObservers(this);
        dashboardAdapter = new PelmeTixAdapter(PelmeTix.this);
        // The touch helper is only stored here. The edit toggle in onOptionsItemSelected calls the
        // adapter's attachItemTouchHelper.
        itemTouchHelper = new ItemTouchHelper(new SectionDragCallback(PelmeTix.this));
        actionHelper = new PelmeTixClickListener(this);
        menuHandler = new DashboardToolbarSetup(this);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(dashboardAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A node id takes precedence. With nodeId 5 and favoriteId 9, only node 5 is loaded.
        if (nodeId != 0) {
            // The flag key "INIT_NODE" is the same tag passed to loadNodeData. Likewise,
            // "INIT_FAV" is passed to fetchAttributes below.
            loadingIndicator.setFlagDeferred("INIT_NODE", true);
            viewModel.loadNodeData("INIT_NODE", nodeId);
        }
        else if (favoriteId != 0) {
            loadingIndicator.setFlagDeferred("INIT_FAV", true);
            viewModel.dataRepository.fetchAttributes("INIT_FAV", favoriteId, new FavoriteLoadCallback(viewModel));
        }
        else {
            // Reached only when both ids are 0, for example when no arguments bundle was given.
            String title = "Could not find Id";
            MainThreadRunner.runOnMainWithListener(title, requireContext(), null);
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The local copy shadows the field. Everything below goes through menuHandler.dashboard
        // rather than this.
        DashboardToolbarSetup menuHandler = this.menuHandler;
        Objects.requireNonNull(menuHandler);
        if (item.getItemId() == android.R.id.home) {
            Log.v(menuHandler.logTag, "action bar back button pressed");
        }
        else if (item.getItemId() == R.id.action_edit) {
            // XOR with true flips the flag: false becomes true and true becomes false.
            menuHandler.dashboard.editMode ^= true;
            menuHandler.dashboard.dashboardAdapter.attachItemTouchHelper();
            Log.v(menuHandler.logTag, "TODO");
            // Invalidating the options menu makes the system call onPrepareOptionsMenu again,
            // which swaps the edit icon to match the new editMode.
            menuHandler.dashboard.requireActivity().invalidateOptionsMenu();
            //reload every section with the new edit mode
            LoaderManager.getInstance(menuHandler.dashboard).restartLoader(1, null, menuHandler.dashboard);
            LoaderManager.getInstance(menuHandler.dashboard).restartLoader(2, null, menuHandler.dashboard);
            LoaderManager.getInstance(menuHandler.dashboard).restartLoader(4, null, menuHandler.dashboard);
            LoaderManager.getInstance(menuHandler.dashboard).restartLoader(3, null, menuHandler.dashboard);
        }
        else if (item.getItemId() == R.id.action_add) {
            DeviceNode nodeInfo = menuHandler.dashboard.nodeInfo;
            if (nodeInfo != null) {
                NodeType nodeType = nodeInfo.nodeType;
                if (nodeType != null) {
                    //node types 3 and 8 have an add screen
                    int ordinal = nodeType.ordinal();
                    // Depends on declaration order in NodeType. Reordering its constants changes
                    // which types get an add screen. onPrepareOptionsMenu must check the same ordinals.
                    if (ordinal == 3) {
                        Bundle bundle = new Bundle();
                        // The node id goes under the same key that NetworkResourceFragment reads
                        // in its onCreate.
                        bundle.putLong("BUNDLE_KEY_NODE_ID_LONG", menuHandler.dashboard.nodeId);
                        // The NavController is found from the parent of this fragment's view, so
                        // the view must already exist.
                        Navigation.findNavController((ViewGroup) menuHandler.dashboard.requireView().getParent())
                                .navigate(R.id.action_nav_PelmeTixFragment_to_programFragment, bundle, null);
                        return false;
                    }
                    if (ordinal == 8) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("BUNDLE_KEY_NODE_ID_LONG", menuHandler.dashboard.nodeId);
                        Navigation.findNavController((ViewGroup) menuHandler.dashboard.requireView().getParent())
                                .navigate(R.id.action_nav_PelmeTixFragment_to_networkResourceFragment, bundle, null);
                        return false;
                    }
                }
            }
            // Reached when nodeInfo or its type is null, or when the ordinal is neither 3 nor 8.
            MainThreadRunner.runOnMainWithListener("Could not match node type for item", menuHandler.dashboard.requireContext(), null);
        }
        else {
            MainThreadRunner.runOnMainWithListener("Could not match menu item", menuHandler.dashboard.requireContext(), null);
        }
        // Every branch ends by returning false, including the ones that navigated.
        return false;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        // The loader id picks which cursor field receives the result. It matches the ids handled
        // in onCreateLoader.
        switch (loader.getId()) {
            case 1:
            {
                refreshCount++;
                // The flag key "1" is the same String.valueOf(1) that onCreateLoader set to true,
                // so this clears that section's loading state.
                loadingIndicator.setFlagDeferred(String.valueOf(1), false);
                // The cursor is stored through the adapter's dashboard reference, not through this
                // fragment's field directly.
                dashboardAdapter.dashboard.statusCursor = (Cursor) cursor;
                dashboardAdapter.getItemCount();
                dashboardAdapter.notifyDataSetChanged();
                Log.v(logTag, "refresh Count: " + refreshCount);
                break;
            }
            case 2:
            {
                Log.v(logTag, "onLoadFinished LOADER_ACCEPTS_WITHOUT_PARAMS");
                loadingIndicator.setFlagDeferred(String.valueOf(2), false);
                dashboardAdapter.dashboard.acceptsCursor = (Cursor) cursor;
                dashboardAdapter.getItemCount();
                dashboardAdapter.notifyDataSetChanged();
                break;
            }
            case 3:
            {
                loadingIndicator.setFlagDeferred(String.valueOf(3), false);
                // Loader 3's cursor is the scene-member list. Its row count is logged before it is
                // stored.
                Log.v(logTag, "number of scene members: " + ((Cursor) cursor).getCount());
                dashboardAdapter.dashboard.sceneMembersCursor = (Cursor) cursor;
                dashboardAdapter.getItemCount();
                dashboardAdapter.notifyDataSetChanged();
                break;
            }
            case 4:
            {
                loadingIndicator.setFlagDeferred(String.valueOf(4), false);
                // Loader 4's cursor holds the devices whose parent address is this node. Its row
                // count is logged.
                Log.v(logTag, "number of grouped nodes: " + ((Cursor) cursor).getCount());
                dashboardAdapter.dashboard.groupCursor = (Cursor) cursor;
                dashboardAdapter.getItemCount();
                dashboardAdapter.notifyDataSetChanged();
                break;
            }
            default:
                // Any loader id other than 1 to 4 ends here with an exception.
                throw new IllegalArgumentException("Could not match loader id");
        }
    }

    @Override
    public void onPause() {
        Log.v(logTag, "OnPause Called");
        super.onPause();
        // Resets the loader-1 count, so the logged count starts again after each resume.
        refreshCount = 0;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        DashboardToolbarSetup menuHandler = this.menuHandler;
        Log.v(menuHandler.logTag, "onPrepareOptionsMenu Called");
        MenuItem editItem = menu.findItem(R.id.action_edit);
        // The edit icon reflects the current editMode each time the menu is prepared.
        if (menuHandler.dashboard.editMode) {
            editItem.setIcon(R.drawable.edit_off);
        }
        else {
            editItem.setIcon(R.drawable.edit);
        }
        MenuItem addItem = menu.findItem(R.id.action_add);
        DeviceNode nodeInfo = menuHandler.dashboard.nodeInfo;
        if (nodeInfo != null) {
            NodeType nodeType = nodeInfo.nodeType;
            if (nodeType != null) {
                //only node types 3 and 8 show the add action
                int ordinal = nodeType.ordinal();
                // These ordinals must stay in step with onOptionsItemSelected. Otherwise the add action could show
                // with no screen to open, or be hidden when one exists.
                if (ordinal == 3) {
                    addItem.setIcon(R.drawable.program_code);
                    addItem.setVisible(true);
                    return;
                }
                if (ordinal == 8) {
                    addItem.setIcon(R.drawable.lan_connect);
                    addItem.setVisible(true);
                    return;
                }
                // Any other node type hides the add action.
                addItem.setVisible(false);
                return;
            }
        }
        // A missing nodeInfo or node type also hides the add action.
        addItem.setVisible(false);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Only logs the loader id. The cursor fields are left as they are.
        Log.v(logTag, "loader Reset: " + loader.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(logTag, "OnResume Called");

        // Observing is turned on with each resume through the DashboardObservers built in
        // onCreateView.
        refreshController.setObserving(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1: {
                loadingIndicator.setFlagDeferred(String.valueOf(1), true);
                String selection;
                String[] selectionArgs;
                // Outside edit mode, rows marked hidden are dropped, keeping hide = 0 or NULL.
                // Example: rowId 12 gives the args "12" and "0".
                if (!editMode) {
                    Log.v(logTag, "NOT EDIT MODE onCreate URI_LOADER");
                    selection = "node_status_relations.device_id = ? AND ( node_status_relations.hide = ? OR node_status_relations.hide IS NULL ) ";
                    selectionArgs = new String[]{String.valueOf(nodeInfo.rowId), String.valueOf(0L)};
                }
                else {
                    Log.v(logTag, "EDIT MODE onCreate");
                    selection = "node_status_relations.device_id = ? ";
                    selectionArgs = new String[]{String.valueOf(nodeInfo.rowId)};
                }
                // Status rows come back sorted by col_sequence, so the user's section order is
                // kept.
                return new CursorLoader(requireContext(), DatabaseContract.DASHBOARD_URI, null, selection, selectionArgs, "node_status_relations.col_sequence");
            }
            case 2: {
                loadingIndicator.setFlagDeferred(String.valueOf(2), true);
                Log.v(logTag, "onCreate LOADER_ACCEPTS_WITHOUT_PARAMS");
                String selection;
                String[] selectionArgs;
                if (editMode) {
                    // Edit mode binds two placeholders: the device row id, and "1" for p_optional.
                    selection = "devices._id = ? AND ( ( NODE_DEF_ACCEPTS_PARAMS.p_init IS NULL OR ( NODE_DEF_ACCEPTS_PARAMS.p_init IS NOT NULL AND NODE_DEF_ACCEPTS_PARAMS.p_optional = ? ) ) OR NODE_DEF_ACCEPTS_PARAMS.COUNT > 1 ) ";

                    selectionArgs = new String[]{String.valueOf(nodeInfo.rowId), "1"};
                }
                else {
                    // Outside edit mode, a third placeholder is added for the hide filter. The
                    // args must stay in the same order as the question marks.
                    selection = "devices._id = ? AND ( ( NODE_DEF_ACCEPTS_PARAMS.p_init IS NULL OR ( NODE_DEF_ACCEPTS_PARAMS.p_init IS NOT NULL AND NODE_DEF_ACCEPTS_PARAMS.p_optional = ? ) ) OR NODE_DEF_ACCEPTS_PARAMS.COUNT > 1 ) "
                            + "AND ( node_def_accepts.hide = ? OR node_def_accepts.hide IS NULL ) ";

                    selectionArgs = new String[]{String.valueOf(nodeInfo.rowId), "1", String.valueOf(0L)};
                }
                return new CursorLoader(requireContext(), DatabaseContract.ACCEPTS_WITHOUT_PARAMS_URI, null, selection, selectionArgs, "node_def_accepts.col_sequence");
            }
            case 3: {
                loadingIndicator.setFlagDeferred(String.valueOf(3), true);
                String selection;
                String[] selectionArgs;

                if (!editMode) {
                    // The node's rowId is used as the scene id, and outside edit mode hidden
                    // devices are excluded (device_hide = 0).
                    selection = "scene_node_relations.scene_id =?  AND devices.device_hide =? ";
                    selectionArgs = new String[]{String.valueOf(nodeInfo.rowId), "0"};
                }
                else {
                    selection = "scene_node_relations.scene_id =? ";
                    selectionArgs = new String[]{String.valueOf(nodeInfo.rowId)};
                }
                // Scene members come back sorted by app node type, then by node name.
                return new CursorLoader(requireContext(), DatabaseContract.PATH_DEVICES_URI, null, selection, selectionArgs, "app_node_type, node_name");
            }
            case 4: {
                loadingIndicator.setFlagDeferred(String.valueOf(4), true);
                String selection;
                String[] selectionArgs;

                if (!editMode) {
                    // Selects the devices whose parent address is this node's address on the same
                    // hub. Outside edit mode, hidden ones are excluded.
                    selection = "( devices.parent_address =?  AND devices.hub_id =?  AND devices.device_hide =?  )";
                    selectionArgs = new String[]{nodeInfo.nodeAddress, String.valueOf(nodeInfo.hubId), "0"};
                }
                else {
                    selection = "( devices.parent_address =?  AND devices.hub_id =?  )";
                    selectionArgs = new String[]{nodeInfo.nodeAddress, String.valueOf(nodeInfo.hubId)};
                }
                return new CursorLoader(requireContext(), DatabaseContract.JOIN_DEVICES_URI, null, selection, selectionArgs, "app_node_type, node_name");
            }
            default:
                // Any loader id other than 1 to 4 throws, matching the guard in onLoadFinished.
                throw new IllegalArgumentException("Could not match URI");
        }
    }
}
