/*
 * Lists the members of a scene and lets the user add devices to it. onCreate registers two
 * fragment result listeners on the parent manager. onCreateView reads the arguments, prepares the
 * spinner and an invisible empty view, and builds the click listener, observers and adapter. It
 * also sets up an options menu in which only the add action is visible. Choosing add opens a node
 * select dialog under the folder picker request key, whose result comes back to
 * NodePickerListener. The observers run only between onResume and onPause, and the arguments must
 * carry the node name, hub id and node id keys read here.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scene.editor.callback.NodePickerListener;
import app.scene.editor.callback.SceneEditorObservers;
import app.scene.editor.callback.SceneEditorViewModel;
import app.scene.editor.callback.SceneMemberClickListener;
import app.scene.editor.callback.SceneMembersAdapter;
import app.scene.editor.callback.ScenePickerListener;
import app.nodes.select.NodeSelectDialog;
import app.scene.Scene;
import app.util.ProgressBarManager;
import app.system.config.SystemConfig;
import app.model.NodeType;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class SceneEditor extends Fragment {

    /** Helpers */
    public SceneMembersAdapter sceneAdapter;
    public SceneMemberClickListener memberClickListener;
    public SceneEditorObservers refreshController;
    public SceneEditorViewModel viewModel;

    /** Data */
    public Scene sceneModel;
    public SystemConfig dataSource;

    /** UI */
    public View emptyView;
    public ProgressBarManager progressLoader;

    /** Data */
    public Bundle nodeArgs;

    public final String tag = SceneEditor.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate with this fragment as lifecycle owner, so results are delivered
        // only while it is at least started and the listeners are dropped when it is destroyed.
        // The folder picker key matches the one passed to NodeSelectDialog in
        // onOptionsItemSelected.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_FOLDER_PICKER", this, new NodePickerListener(this));
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_SCENE_EDITOR", this, new ScenePickerListener(this));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The inflated menu must contain action_sync, action_edit and action_add, since
        // onPrepareOptionsMenu calls setVisible on each and findItem returns null for a missing
        // id.
        menuInflater.inflate(R.menu.action_bar_menu_sync, menu);
        return;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.shared_recycler_view, viewGroup, false);
        // Arguments are required: nodeArgs is dereferenced below and in onOptionsItemSelected
        // without a null check, so a fragment created without them throws NullPointerException.
        this.nodeArgs = this.getArguments();

        // Turn on loading progress bar for Fragment
        ProgressBar loadingProgressView = view.findViewById(R.id.progress_bar_center_view);
        loadingProgressView.setVisibility(View.VISIBLE);
        progressLoader = new ProgressBarManager(requireContext(), loadingProgressView);

        // Initialize the view containing the alternative text and image for empty views
        emptyView = view.findViewById(R.id.empty_list_view);
        // INVISIBLE keeps the empty view's layout space reserved while it is hidden.
        emptyView.setVisibility(View.INVISIBLE);
        ImageView emptyImageView = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleTextView = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitleTextView = view.findViewById(R.id.empty_subtitle_text);
        emptyImageView.setImageResource(R.drawable.group_accent);
        emptyTitleTextView.setText(requireActivity().getText(R.string.empty_view_title_text_scene));
        emptySubtitleTextView.setText(requireActivity().getText(R.string.empty_view_subtitle_text_scene));

        // Initialize helper objects
        memberClickListener = new SceneMemberClickListener(this);
        refreshController = new SceneEditorObservers(this);
        sceneAdapter = new SceneMembersAdapter(this);

        // Associate the adapter with the recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(sceneAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inform Fragment Manager that we have an Options Menu
        setHasOptionsMenu(true);
        // Invalidating makes the activity rebuild its menu, which calls onCreateOptionsMenu and
        // then onPrepareOptionsMenu now that this fragment has opted in. The title line below
        // casts the host to MainActivity, so any other host throws ClassCastException.
        requireActivity().invalidateOptionsMenu();

        // Update activity title bar
        ((MainActivity)requireActivity()).setActionBarTitle(nodeArgs.getString("BUNDLE_KEY_NODE_NAME_STRING"));

        // Remove deferral on progress bar indicator
        progressLoader.setFlagDeferred("onCreate", false);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_add) {
            // Only Device nodes are offered as children in the picker, which is opened under the
            // same request key that onCreate listens on; the hub and node ids come from the
            // arguments.
            NodeType childTypes = NodeType.Device;

            NodeSelectDialog.newInstance("REQUEST_KEY_FOLDER_PICKER",
                    nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG"),
                    "System Devices Folder",
                    nodeArgs.getLong("BUNDLE_KEY_NODE_ID_LONG"),
                    childTypes,
                    false).show(getParentFragmentManager(), "dialog");
        }
        // Returns false even after handling add, so the selection is still offered to other menu
        // handlers. getLong above returns 0 if the hub or node id key is missing.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(tag, "OnPause Called");
        // Paired with updateObservers(true) in onResume so the observers are active only while the
        // fragment is in the foreground.
        refreshController.updateObservers(false);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        Log.v(tag, "onPrepareOptionsMenu Called");

        MenuItem sync = menu.findItem(R.id.action_sync);
        MenuItem edit = menu.findItem(R.id.action_edit);
        MenuItem add = menu.findItem(R.id.action_add);

        // Of the three items only add is shown; sync and edit are hidden again on every menu
        // preparation.
        sync.setVisible(false);
        edit.setVisible(false);
        add.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(tag, "OnResume Called");
        refreshController.updateObservers(true);
    }
}
