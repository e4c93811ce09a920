/*
 * Shows a full-screen dialog listing nodes, node statuses and grouped nodes through
 * NodeListAdapter, and returns the picked ids to the caller as a fragment result. Data comes from
 * CursorLoaders identified by the numbers 1, 3, 4, 5 and 6; each one raises a statusLogger flag
 * when created and clears it when its data arrives. Moving back chains loader 3, then loader 4,
 * then a restart of loader 1 to climb one parent level. Calls must come in order: onCreate reads
 * the arguments, onCreateView builds views, the logger, the binder and the adapter, and onResume
 * relies on that binder.
 */
package app.node.select;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.isy.database.DatabaseContract.DeviceColumns;
import app.enums.EnumMappings;
import app.model.DatabaseContract;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

import common.text.StringUtils;

/**
 * Lets the user select a node and returns the node id and the node status relation id to the caller.
 */
public class SelectNodeDialogFragment extends androidx.fragment.app.DialogFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Created in onCreateView together with itemClickListener and adapter, so all three are null
     * before the view exists.
     */
    public NodeObserverBinder dataPresenter;
    public NodeClickListener itemClickListener;
    /**
     * Holds deferred flags keyed by loader id as a string ("1", "3", ...) and a "delayedReturn"
     * flag. The id flags are set true when a loader is created and false when its data arrives.
     */
    public ProgressBarManager statusLogger;
    public NodeViewModel viewModel;
    public final String tag = SelectNodeDialogFragment.class.getSimpleName();

    public TextView titleText;
    public View emptyListView;
    public Button cancelButton;

    public RelativeLayout deleteLayout;
    public RelativeLayout backLayout;

    /**
     * The adapter reads these cursors directly on every count and bind, so each replacement in
     * onLoadFinished is followed by notifyDataSetChanged.
     */
    public Cursor groupedNodesCursor;
    public Cursor nodeCursor;
    public Cursor nodeStatusCursor;

    public RecyclerView recyclerView;
    public NodeListAdapter adapter;

    // Values set from caller
    public String requestKey;
    /**
     * Lets returnDelayed act only once per instance. Nothing resets it, so later cancel, delete or
     * empty-result paths do nothing.
     */
    private boolean returnPending;
    public Long layoutType;
    public Long nodeId;
    /**
     * Hub filter for loaders 1 and 3; it is set to null when the climb reaches the top level.
     */
    public Long hubId;
    public Long relationId;
    /**
     * Hub filter for the grouped nodes query of loader 6.
     */
    public Long groupedHubId;
    public boolean rawValue = false;
    /**
     * Address of the parent whose children are listed; null means the top level. Loader 3 replaces
     * it with that parent's own parent address, which is how back moves up one level.
     */
    public String parentAddressValue = null;
    /**
     * Starts at 1 and is replaced in onCreate from layoutType when arguments exist.
     */
    public int layoutState = 1;
    /**
     * Parent filter for the grouped nodes query of loader 6, separate from parentAddressValue.
     */
    public String parentAddress;


    /**
     * The bundle keys here must match the ones onCreate reads back.
     */
    public static SelectNodeDialogFragment newInstance(
            String requestKey, long layoutType, long nodeId, boolean rawValue
    ) {
        // Instantiate.
        final SelectNodeDialogFragment dialog
                = new SelectNodeDialogFragment();

        // Push in the arguments.
        Bundle arguments = new Bundle();
        // Only these four values travel in the arguments, which survive fragment recreation.
        // hubId, parentAddressValue and the other caller fields start null or default.
        arguments.putString("BUNDLE_KEY_REQUEST_KEY_STRING", requestKey);
        arguments.putLong("LAYOUT_TYPE_LONG", layoutType);
        arguments.putLong("BUNDLE_KEY_NODE_ID_LONG", nodeId);
        arguments.putBoolean("BUNDLE_KEY_RAW_VALUE_BOOLEAN", rawValue);

        // Set the fragment arguments.
        dialog.setArguments(arguments);

        // Return our new instance.
        return dialog;
    }

    /**
     * The anonymous Dialog sends the system back key to handleBack instead of the default cancel,
     * so back acts like the back view rather than closing the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Initialize the return.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                handleBack();
            }
        };
    } // onCreateDialog()

    /**
     * When EnumMappings.ordinal(layoutState) is 0, loader 3 looks up the current parent's parent,
     * which leads on to loader 4 and a restart of loader 1. When it is 1, the plain title returns
     * and the list redraws. initLoader would reuse an existing loader 3 without querying again,
     * which is why onLoadFinished destroys loader 3 after each use.
     */
    public final void handleBack() {

        switch(EnumMappings.ordinal(layoutState)) {

            case 0:
                androidx.loader.app.LoaderManager.getInstance(this).initLoader(3, null, this);
                break;

            case 1:
                titleText.setText(R.string.select_node);
                layoutState = 1;
                adapter.notifyDataSetChanged();
                break;

            default:
                // Any other layout value only shows a message; the dialog stays as it is.
                MainThreadRunner.runOnMainWithListener(
                        "Could not match layout type", requireContext(), null
                );

        } // switch layout state


    }

    // Returns the selection to the caller after a short delay.
    public void returnDelayed(long nodeId, long relationId) {
        // The first call wins; later calls from a second tap or an empty loader result return
        // here.
        if (returnPending) {
            return;
        }
        returnPending = true;

        // Set the flag.
        statusLogger.setFlagDeferred("delayedReturn", true);

        ReturnResultRunnable returnRunnable = new ReturnResultRunnable(this, nodeId, relationId);
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // with one, such as the main thread where clicks and loader results arrive.
        new Handler().postDelayed(returnRunnable, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the arguments.
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: layoutState 1, a null requestKey and
        // null ids.
        if (arguments != null) {
            requestKey = arguments.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            // getLong gives 0 for a missing key, so layoutType and nodeId are never null after
            // this.
            layoutType = arguments.getLong("LAYOUT_TYPE_LONG");
            layoutState = EnumMappings.findNodePickerLayout(layoutType);
            nodeId = arguments.getLong("BUNDLE_KEY_NODE_ID_LONG");
            rawValue = arguments.getBoolean("BUNDLE_KEY_RAW_VALUE_BOOLEAN");
            layoutState = EnumMappings.findNodePickerLayout(layoutType);
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final View view = inflater.inflate(
                R.layout.shared_recycler_view_dialog, container, false
        );

        // Make the dialog window transparent and let it fill the screen.
        requireDialog().getWindow().setBackgroundDrawable(
                 requireContext().getDrawable(R.color.transparent)
        );
        // -1 is MATCH_PARENT for both the width and the height.
        requireDialog().getWindow().setLayout(-1, -1);

        // Initialize widgets.
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyListView = view.findViewById(R.id.empty_list_view);
        titleText = view.findViewById(R.id.title);
        cancelButton = view.findViewById(R.id.button_cancel);
        backLayout = view.findViewById(R.id.relative_layout_back);
        deleteLayout = view.findViewById(R.id.relative_layout_delete);
        ImageView emptyImage = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitle = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitle = view.findViewById(R.id.empty_subtitle_text);

        // Set empty view state.
        emptyImage.setImageResource(R.drawable.star_accent);
        emptyTitle.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitle.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));

        // The empty view starts hidden.
        emptyListView.setVisibility(View.GONE);

        titleText.setText(R.string.select_node);
        deleteLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);

        // Progress center view.
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.GONE);

        // Create the logger.
        this.statusLogger = new ProgressBarManager(requireContext(), progressBar);

        // Add listeners and adapters.
        cancelButton.setOnClickListener(cancelClickListener);
        // The three click listener fields are created when the fragment is constructed, so they
        // already exist here.
        deleteLayout.setOnClickListener(deleteClickListener);
        backLayout.setOnClickListener(backClickListener);
        // Built after the views and statusLogger exist. The adapter uses itemClickListener when
        // binding rows, so it is created first.
        dataPresenter = new NodeObserverBinder(this);
        dataPresenter.setObserving(true);
        itemClickListener = new NodeClickListener(this);
        adapter = new NodeListAdapter(this);
        this.recyclerView.setAdapter(adapter);

        // Initialize layout manager
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(tag, "OnResume Called");
        // Observing is set up again on every resume. dataPresenter must already exist from onCreateView.
        dataPresenter.setObserving(true);
    }

    // Cancel: returns without a selection.
    public final View.OnClickListener cancelClickListener = new CancelClickListener(this);

    // Back: goes up one level.
    public final View.OnClickListener backClickListener = new BackClickListener(this);

    // Delete: returns without a selection.
    public final View.OnClickListener deleteClickListener = new DeleteClickListener(this);

    /**
     * Every case first raises its id's flag in statusLogger. Query values are read from the fields
     * when the loader is created, so a change to parentAddressValue or hubId only takes effect on
     * a new or restarted loader.
     */
    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String selection = null;
        String[] selectionArgs = null;
        String[] projection = null;
        String sortOrder = null;
        Uri uri = null;

        switch(id) {

            // Parent address of the current node.
            case 3:

                statusLogger.setFlagDeferred(String.valueOf(3), true);

                projection = new String[] {
                        "parent_address"
                };

                selectionArgs = new String[]{ parentAddressValue, String.valueOf(hubId) };
                selection = "node_address =? AND hub_id =? ";

                // At the top level there is no address to match, so the row with a null
                // node_address is looked for and hubId is not used.
                if (parentAddressValue == null) {
                    selection = "node_address IS NULL ";
                    selectionArgs = null;
                }

                uri = DeviceColumns.contentUri;

                break;

            // Name of the parent node.
            case 4:

                statusLogger.setFlagDeferred(String.valueOf(4), true);

                projection = new String[] {
                        "node_name"
                };

                if (parentAddressValue == null) {
                    return null;
                }

                uri = DeviceColumns.contentUri;
                selection = "node_address =? ";
                selectionArgs = new String[] { parentAddressValue };

                break;

            // Node status relations of the node.
            case 5:

                statusLogger.setFlagDeferred(String.valueOf(5), true);

                uri = DatabaseContract.DASHBOARD_URI;

                // Example: nodeId 42 keeps relations of device "42" whose hide is "0" or NULL.
                selectionArgs = new String[] {
                        String.valueOf(nodeId),
                        String.valueOf(0L),
                };
                selection = "node_status_relations.device_id = ? AND ( node_status_relations.hide = ? OR node_status_relations.hide IS NULL ) ";

                break;

            // Grouped nodes.
            case 6:

                statusLogger.setFlagDeferred(String.valueOf(6), true);

                uri = DatabaseContract.JOIN_DEVICES_URI;

                selectionArgs = new String[] {
                        parentAddress,
                        String.valueOf(groupedHubId)
                };
                selection = "( devices.parent_address =?  AND devices.hub_id =?  )";

                sortOrder = "app_node_type, node_name";

                break;

            // Nodes under the current parent.
            case 1:

                statusLogger.setFlagDeferred(String.valueOf(1), true);

                uri = DatabaseContract.JOIN_DEVICES_URI;

                // By default lists top-level devices; a known parentAddressValue narrows the list
                // to that parent's children on hubId.
                selection = "devices.parent_address IS NULL ";

                if (parentAddressValue != null) {

                    Log.v(tag, new StringBuilder()
                            .append("URI_LOADER parent address is: ")
                            .append(parentAddressValue)
                            .append(" HubId is: ").append(hubId)
                            .toString()
                    );

                    selectionArgs = new String[]{
                            parentAddressValue,
                            String.valueOf(hubId)
                    };
                    selection = "( devices.parent_address =?  AND devices.hub_id =?  )";
                }

                sortOrder = "app_node_type, node_name";

                break;

            default:
                throw new IllegalArgumentException("Could not match URI");
        }

        // A null projection asks for all columns (loaders 1, 5, 6), and a null sortOrder leaves
        // the order to the provider (loaders 3, 4, 5).
        return new androidx.loader.content.CursorLoader(
                requireContext(),
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );
    }

    /**
     * Cursors from loaders 1, 5 and 6 are kept and shown. Loaders 3 and 4 are one-shot lookups
     * that destroy themselves after use. If 3 or 4 finds no row, the dialog ends with zero ids.
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object object) {

        Cursor cursor = (Cursor) object;

        switch (loader.getId()) {

            case 1:

                nodeCursor = cursor;

                // Refresh the list.
                adapter.notifyDataSetChanged();

                statusLogger.setFlagDeferred(String.valueOf(1), false);

                // Tell the activity to invalidate the options menu.
                requireActivity().invalidateOptionsMenu();

                break;

            case 6:

                statusLogger.setFlagDeferred(String.valueOf(6), false);

                StringUtils.logCursor(cursor, StringUtils.newBuilder("number of grouped nodes: "), tag);

                groupedNodesCursor = cursor;
                adapter.notifyDataSetChanged();

                break;

            case 3:

                statusLogger.setFlagDeferred(String.valueOf(3), false);

                // moveToFirst is false when the query matched no row.
                if(cursor.moveToFirst()) {

                    final String columnName = "parent_address";
                    final int columnIndex = cursor.getColumnIndexOrThrow(columnName);

                    // Gets the value
                    parentAddressValue = cursor.getString(columnIndex);

                    if(parentAddressValue != null) {

                        // Load the name of the parent node.
                        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(3);
                        // Loader 4 reads parentAddressValue when it is created, so it must start
                        // after the assignment above; it then sets the title to the parent's name.
                        androidx.loader.app.LoaderManager.getInstance(this).initLoader(4, null, this);

                    } else {

                        // At the top level the hub id is dropped; loader 1's null-parent query
                        // does not use it.
                        hubId = null;

                        titleText.setText(R.string.select_node);

                    }

                    // Restart the node list with the current parent address and hub id.
                    androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(3);
                    // Uses restartLoader because loader 1 already exists, and initLoader would
                    // return its old cursor instead of querying with the new fields.
                    androidx.loader.app.LoaderManager.getInstance(this).restartLoader(1, null, this);

                } else {

                    Log.v(tag, "There are no rows we should finish this");
                    returnDelayed(
                            0L, 0L
                    );
                }

                break;

            case 4:

                if(cursor.moveToFirst()) {

                    final String columnName = "node_name";
                    final int columnIndex = cursor.getColumnIndexOrThrow(columnName);

                    // Gets the value
                    String updatedName = cursor.getString(columnIndex);
                    titleText.setText(updatedName);

                } else {

                    Log.v(tag, "There are no rows we should finish this");
                    returnDelayed(
                            0L, 0L
                    );
                }

                // Destroyed so the next back press creates a fresh name query from the updated
                // parentAddressValue.
                androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(4);
                statusLogger.setFlagDeferred(String.valueOf(4), false);

                break;

            case 5:

                nodeStatusCursor = cursor;

                // Refresh the list.
                adapter.notifyDataSetChanged();

                statusLogger.setFlagDeferred(String.valueOf(5), false);

                break;

            default:
                // Only ids created in onCreateLoader can arrive; any other id is rejected.
                throw new IllegalArgumentException("Could not match URI");

        } // switch

    } // onLoadFinished()

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {
    }

}
