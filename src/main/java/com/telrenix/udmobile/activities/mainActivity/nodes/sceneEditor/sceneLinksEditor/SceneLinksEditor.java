/*
 * Shows a list for one scene member, filled through SceneLinksAdapter, and offers a single delete
 * action. onCreateView reads the arguments, shows the spinner and prepares an invisible empty
 * view. It also builds the click listener, observer and adapter, and turns on an options menu
 * whose only item is delete. Choosing delete compares the scene address with the node address from
 * the arguments. When they match, the user is asked to delete the whole scene; otherwise the user
 * is asked only to remove this member. The observer runs only between onResume and onPause.
 */
package com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor;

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

import app.scene.editor.links.DeleteSceneCallback;
import app.scene.editor.links.EarlyAccessClickListener;
import app.scene.editor.links.RemoveFromGroupAction;
import app.scene.editor.links.SceneLinksAdapter;
import app.scene.editor.links.SceneLinksObserver2;
import app.scene.editor.links.SceneLinksViewModel;
import app.scene.parse.SceneDefinition;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class SceneLinksEditor extends Fragment {
    /** Helpers */
    public EarlyAccessClickListener clickListener;
    public SceneLinksAdapter linksAdapter;
    public SceneLinksObserver2 refreshController;
    public SceneLinksViewModel viewModel;

    /** UI */
    public View emptyView;
    public ProgressBarManager progressLoader;

    /** Data */
    public Bundle nodeArgs;
    public SceneDefinition dataSource;

    public final String tag = SceneLinksEditor.class.getSimpleName();

    /** Flags */
    public boolean deletePending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing is set up here; the arguments are read in onCreateView instead.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The inflated menu must contain action_delete, since onPrepareOptionsMenu calls
        // setVisible on it without a null check.
        menuInflater.inflate(R.menu.action_bar_menu_delete, menu);
        return;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.shared_recycler_view, viewGroup, false);
        // Arguments are required: the name is read below and both addresses in
        // onOptionsItemSelected without a null check, so a fragment created without arguments
        // throws NullPointerException.
        this.nodeArgs = this.getArguments();

        // Turn on loading progress bar for Fragment
        ProgressBar loadingProgressView = view.findViewById(R.id.progress_bar_center_view);
        loadingProgressView.setVisibility(View.VISIBLE);
        progressLoader = new ProgressBarManager(requireContext(), loadingProgressView);

        // Initialize the view containing the alternative text and image for empty views
        emptyView = view.findViewById(R.id.empty_list_view);
        // Hidden at start but still occupying its layout space, unlike GONE.
        emptyView.setVisibility(View.INVISIBLE);
        ImageView emptyImageView = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleTextView = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitleTextView = view.findViewById(R.id.empty_subtitle_text);
        emptyImageView.setImageResource(R.drawable.group_accent);
        emptyTitleTextView.setText(requireActivity().getText(R.string.empty_view_title_text_scene));
        emptySubtitleTextView.setText(requireActivity().getText(R.string.empty_view_subtitle_text_scene));

        // Initialize helper objects
        clickListener = new EarlyAccessClickListener(this);
        refreshController = new SceneLinksObserver2(this);
        linksAdapter = new SceneLinksAdapter(this);

        // Associate the adapter with the recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(linksAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inform Fragment Manager that we have an Options Menu
        setHasOptionsMenu(true);
        // Rebuilding the menu now makes the delete item appear. The host must be MainActivity,
        // since the title line below casts to it.
        requireActivity().invalidateOptionsMenu();

        // Update activity title bar
        ((MainActivity)requireActivity()).setActionBarTitle(nodeArgs.getString("BUNDLE_KEY_NODE_NAME_STRING"));

        // Remove deferral on progress bar indicator
        progressLoader.setFlagDeferred("onCreate", false);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_delete) {
            String sceneAddress = this.nodeArgs.getString("BUNDLE_KEY_SCENE_ADDRESS_STRING");
            String deviceAddress = this.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
            // Address equality marks the system member. With scene address S and node address S,
            // the whole-scene delete prompt is shown; with node address D, only the remove-member
            // prompt is shown. A missing scene address makes getString return null and equals
            // throw NullPointerException, while a missing node address simply counts as not equal.
            boolean sceneIsSystemMember = sceneAddress.equals(deviceAddress);

            if (sceneIsSystemMember) {
                // Uses the same delete/cancel dialog helper as the other branch, with
                // DeleteSceneCallback in place of RemoveFromGroupAction; both are handed this
                // fragment.
                MainThreadRunner.runOnMainWithName("This is the System Member. " +
                                "\n\nWould you like to delete the entire Scene?" +
                                "\n\nTHIS CANNOT BE UNDONE!",
                        requireContext(),
                        R.string.delete, R.string.cancel,
                        new DeleteSceneCallback(this),
                        null);
            } else {
                // Confirming runs RemoveFromGroupAction; cancelling does nothing.
                MainThreadRunner.runOnMainWithName("Remove Member from Scene?",
                        requireContext(),
                        R.string.delete, R.string.cancel,
                        new RemoveFromGroupAction(this),
                        null);
            }
        }

        // Returns false even after handling delete, so the selection is still offered to other
        // menu handlers.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(tag, "OnPause Called");
        // Paired with setObserving(true) in onResume so the observer runs only while the fragment
        // is in the foreground.
        refreshController.setObserving(false);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        Log.v(tag, "onPrepareOptionsMenu Called");

        MenuItem delete = menu.findItem(R.id.action_delete);
        // Set on every menu preparation, so delete stays visible each time the menu is rebuilt.
        delete.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(tag, "OnResume Called");
        refreshController.setObserving(true);
    }

}
