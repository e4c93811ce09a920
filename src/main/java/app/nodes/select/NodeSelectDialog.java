/*
 * A full-screen dialog for browsing a node tree one folder at a time and handing a chosen node
 * address back to the parent fragment. Loader 1 lists the children of parentAddress into the
 * cursor field that NodeAdapter and NodeClickListener read. Loader 3 reads the current folder's
 * row to step up to its parent, and loader 4 fetches that parent's name for the title. Clicks and
 * back presses change parentAddress and restart loaders, and returnWithAddress ends the dialog by
 * posting a NodeResultRunnable. onCreateView builds the views, loadingController and binder, and
 * must run before any loader is created.
 */
package app.nodes.select;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.isy.database.DatabaseContract;
import app.model.NodeType;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class NodeSelectDialog extends androidx.fragment.app.DialogFragment
        implements androidx.loader.app.LoaderManager.LoaderCallbacks {

    /**
     * The logging tag for the class.
     */
    public final String logTag = NodeSelectDialog.class.getSimpleName();

    public static final int INITIAL_STATE = 0;

    /**
     * A Variable to hold the text view.
     */
    public TextView titleView;

    /**
     * Values describing the current selection.
     */
    public String nodeAddress;
    public Long hubId;
    /**
     * The folder whose children loader 1 lists; null selects rows whose parent_address is null. It
     * changes when showNodeContents opens a folder or when loader 3 steps back up.
     */
    public String parentAddress;
    public Long deviceId;
    public NodeType nodeType;
    /**
     * When true, the adapter adds one paste row at position 0, and tapping it returns
     * parentAddress itself.
     */
    public Boolean pasteEnabled;
    public NodeAdapter nodeAdapter;
    /**
     * The latest loader 1 result. NodeAdapter counts and binds from it, and NodeClickListener
     * moves it to the tapped row, so all of them see the same rows.
     */
    public Cursor cursor;

    /**
     * Buttons and Relative Layouts to handle different display state
     */
    public Button cancelButton;
    public RelativeLayout deleteLayout;
    public RelativeLayout backLayout;
    public View emptyView;

    /**
     * A class to handle node click events.
     */
    public NodeClickListener clickListener;


    /**
     * A Bundle to hold data.
     */
    public Bundle nodeArgs;

    /**
     * A controller to manage the display while the data model
     * is loading data.
     */
    public ProgressBarManager loadingController;

    /**
     * A binder to bind the loader with the different
     * live data objects.
     */
    public NodeDialogBinder viewModel;
    /**
     * A live data model to track live data objects.
     */
    public NodeDialogViewModel dataModel;
    /**
     * An OnClickListener for buttons in the Fragment.
     */
    public final View.OnClickListener returnClickListener = new ReturnClickListener(this);
    /**
     * The back row listener takes the same goBack path as the system back key.
     */
    public final View.OnClickListener backClickListener = new BackClickListener(this);
    public final View.OnClickListener deleteClickListener = new DeleteClickListener(this);

    /**
     * Empty public constructor
     */
    public NodeSelectDialog() { }

    /**
     * Public initializer for this Fragment.
     * @return Instance of NodeSelectDialog.
     */
    public static NodeSelectDialog newInstance(String address, long hubId, String parentAddress,
                                               long deviceId, NodeType nodeType, boolean pasteEnabled) {
        // The primitive hubId and deviceId are boxed into the Long fields, so they are non-null
        // after newInstance.
        NodeSelectDialog fragment = new NodeSelectDialog();
        fragment.nodeAddress = address;
        fragment.hubId = hubId;
        fragment.parentAddress = parentAddress;
        fragment.deviceId = deviceId;
        fragment.nodeType = nodeType;
        fragment.pasteEnabled = pasteEnabled;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key is overridden to go through goBack instead of dismissing the dialog
        // directly.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                goBack();
            }
        };
    }

    public final void goBack() {
        // Only the literal "System Devices Folder" ends the dialog here, with a null result. Any
        // other parent, null included, goes through loader 3 to find the level above.
        if ("System Devices Folder".equals(parentAddress)) {
            returnWithAddress(null);
        } else {
            // initLoader reuses an existing loader with id 3, which is why onLoadFinished destroys
            // loader 3 once it has used the result.
            androidx.loader.app.LoaderManager.getInstance(this).initLoader(3, null, this);
        }
    }

    /**
     * Release the dialog returning the results.
     * @param nodeAddress The result of the dialog.
     */
    public void returnWithAddress(String nodeAddress) {
        // Sets the delayedReturn flag, then posts NodeResultRunnable to run after 100 ms. The
        // result is sent and the dialog dismissed in that runnable, not here.
        loadingController.setFlagDeferred("delayedReturn", true);
        NodeResultRunnable runnable = new NodeResultRunnable(this, nodeAddress);
        // new Handler() binds to the calling thread's Looper and throws on a thread without one,
        // so call this from the main thread, where clicks and loader callbacks arrive.
        Handler handle = new Handler();
        long delayInMilliseconds = 100;
        handle.postDelayed(runnable, delayInMilliseconds);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);
        // Gives the window a transparent background and stretches it to the full width and height.
        requireDialog().getWindow().setBackgroundDrawable(
                requireContext().getDrawable(R.color.transparent));
        requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                         WindowManager.LayoutParams.MATCH_PARENT);
        emptyView = view.findViewById(R.id.empty_list_view);
        titleView = view.findViewById(R.id.title);
        cancelButton = view.findViewById(R.id.button_cancel);
        backLayout = view.findViewById(R.id.relative_layout_back);
        deleteLayout = view.findViewById(R.id.relative_layout_delete);

        ImageView imageView      = view.findViewById(R.id.empty_shelter_image);
        TextView  titleTextView  = view.findViewById(R.id.empty_title_text);
        TextView  subTitleTextView = view.findViewById(R.id.empty_subtitle_text);
        imageView.setImageResource(R.drawable.folder_accent);
        titleTextView.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        subTitleTextView.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));

        // Starts with the empty view and delete row hidden, the back row shown and the default
        // title. Opening or leaving a folder later overwrites the title.
        emptyView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
        titleView.setText("Devices and Scenes");

        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        // Every onCreateLoader case sets a flag on loadingController, so it must exist before any
        // loader starts.
        loadingController = new ProgressBarManager(requireContext(), progressBar);

        cancelButton.setOnClickListener(returnClickListener);

        deleteLayout.setOnClickListener(deleteClickListener);

        backLayout.setOnClickListener(backClickListener);

        // onResume calls viewModel.setObserving, so this must have run before onResume.
        viewModel = new NodeDialogBinder(this);

        // The click listener and adapter hold this fragment and read its cursor, nodeArgs and
        // parentAddress directly.
        clickListener = new NodeClickListener(this);

        nodeAdapter = new NodeAdapter(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(nodeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader cursorLoader, Object data) {
        // The local cursor hides the field. Only loader 1 stores its result into this.cursor;
        // loaders 3 and 4 use theirs only within this call.
        Cursor cursor = (Cursor) data;
        switch (cursorLoader.getId()) {
            case 1: {
                // The adapter recounts in getItemCount(), which is where the new cursor is picked up.
                this.cursor = cursor;
                nodeAdapter.notifyDataSetChanged();
                // Loader flags are keyed by the loader id as a string, matching the true value set
                // in onCreateLoader.
                loadingController.setFlagDeferred(String.valueOf(1), false);
                requireActivity().invalidateOptionsMenu();
                break;
            }
            case 3: {
                loadingController.setFlagDeferred(String.valueOf(3), false);
                // Loader 3 returns the current folder's own row. With no row, the dialog closes
                // with a null result.
                if (cursor.moveToFirst()) {
                    final int parentColumnIndex = cursor.getColumnIndexOrThrow("parent_address");
                    // Steps up a level. For example, if the folder being viewed is A and A's row
                    // has parent_address B, parentAddress becomes B.
                    parentAddress = cursor.getString(parentColumnIndex);
                    final int nodeTypeIndex = cursor.getColumnIndexOrThrow("app_node_type");
                    cursor.getLong(nodeTypeIndex);
                    // Loader 4 is started only for a non-null parent, because its onCreateLoader
                    // returns null without one.
                    if (parentAddress != null) {
                        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(3);
                        loadingController.setFlagDeferred(String.valueOf(4), true);
                        androidx.loader.app.LoaderManager.getInstance(this).initLoader(4,
                                null, this);
                    }
                    // Destroys loader 3 so the next goBack builds a fresh query. Then restarts
                    // loader 1 so the list reloads for the new parentAddress.
                    androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(3);
                    androidx.loader.app.LoaderManager.getInstance(this).restartLoader(1,
                            null, this);
                } else {
                    returnWithAddress(null);
                }
                break;
            }
            case 4: {
                // Without a matching row the title cannot be set, and finish is called on requireActivity()
                // instead.
                if (cursor.moveToFirst()) {
                    final int columnIndex = cursor.getColumnIndexOrThrow("node_name");
                    String columnName = cursor.getString(columnIndex);
                    titleView.setText(columnName);
                } else {
                    requireActivity().finish();
                }
                // Drops loader 4 so a later initLoader(4) queries the current parentAddress
                // instead of handing back this finished result.
                androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(4);
                loadingController.setFlagDeferred(String.valueOf(4), false);
                break;
            }
            default:
                throw new IllegalArgumentException("Could not match URI");
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {

    }


    @Override
    public void onPause() {
        super.onPause();
        Log.v(logTag, "OnPause Called");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(logTag,"OnResume Called");
        viewModel.setObserving(true);
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Ids 1, 3 and 4 must match the cases in onLoadFinished().
        switch (id) {
            // Loader 1 selects rows under parentAddress on this hub whose app_node_type is 106 or
            // nodeType's id, skipping the row whose _id is deviceId, sorted by type then name.
            // nodeType must be set before this loader is created, since its id is read here.
            case 1: {
                loadingController.setFlagDeferred(String.valueOf(1), true);
                String[] prefixes = new String[]{
                        parentAddress,
                        String.valueOf(hubId),
                        String.valueOf(106L),
                        String.valueOf(nodeType.id),
                        String.valueOf(deviceId)
                };
                String selection = "( devices.parent_address =?  AND devices.hub_id =?  AND  ( devices.app_node_type =?  OR devices.app_node_type =?  )  AND devices._id !=?  )";
                // A null parent selects top-level rows with IS NULL, so no parent value is bound.
                if (parentAddress == null) {
                    selection = "( devices.parent_address IS NULL  AND devices.hub_id =?  AND  ( devices.app_node_type =?  OR devices.app_node_type =?  )  AND devices._id !=?  )";
                    // Example: {p, 7, 106, 5, 9} becomes {7, 106, 5, 9}, which keeps four values
                    // for the four ? placeholders.
                    prefixes = Arrays.copyOfRange(prefixes, 1, prefixes.length);
                }
                return new androidx.loader.content.CursorLoader(requireContext(), app.model.DatabaseContract.JOIN_DEVICES_URI,
                        null, selection,
                        prefixes, "app_node_type, node_name");
            }
            case 3: {
                // Loader 3 reads the current folder's own row to learn its parent_address.
                loadingController.setFlagDeferred(String.valueOf(3), true);
                String[] projection = new String[]{
                        "parent_address",
                        "app_node_type",
                };
                String selection;
                // These values bind in order to node_address, hub_id and the three excluded
                // app_node_type values 103, 105 and 104.
                String[] args2 = new String[]{
                        parentAddress,
                        String.valueOf(hubId),
                        String.valueOf(103L),
                        String.valueOf(105L),
                        String.valueOf(104L)
                };
                // With no current folder, this matches rows whose node_address is null and binds
                // no arguments, because that selection has no ? placeholders.
                if (parentAddress == null) {
                    selection = "node_address IS NULL ";
                    args2 = null;
                } else {
                    selection = "node_address =? AND hub_id =? AND ( app_node_type != ? AND app_node_type != ? AND app_node_type != ? ) ";
                }
                return new androidx.loader.content.CursorLoader(requireContext(), DatabaseContract.DeviceColumns.contentUri,
                        projection, selection, args2,
                        null);
            }
            case 4: {
                // Loader 4 fetches node_name for the row at parentAddress on this hub, which
                // becomes the title.
                loadingController.setFlagDeferred(String.valueOf(4), true);
                String[] projection = new String[]{
                        "node_name",
                };
                String selection = "node_address =? AND hub_id = ? ";
                String[] args2 = new String[]{
                        parentAddress,
                        String.valueOf(hubId),
                };
                // No loader is built for a null parent. onLoadFinished only starts loader 4 once
                // parentAddress is non-null.
                if (parentAddress == null) {
                    return null;
                }
                return new androidx.loader.content.CursorLoader(requireContext(), DatabaseContract.DeviceColumns.contentUri,
                        projection, selection, args2,
                        null);
            }
            default: {
                throw new IllegalArgumentException("Could not match URI");
            }
        }
    }
}
