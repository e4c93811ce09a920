/*
 * Drives the screen that creates or edits one Favorite. onCreate reads the favorite id and parent
 * id from the arguments and picks the add or edit title; onCreateView binds a fragment-scoped
 * FavoriteEditorViewModel, observes its LiveData against the view lifecycle, then either builds a
 * new Favorite in place (id 0) or asks the ViewModel to load the stored one. Saving hands the
 * favorite to a FavoriteSaveTask on a background thread. While the fragment is resumed, an
 * OnBackPressedCallback intercepts back to confirm discarding changes, and closeEditor removes it
 * before navigating back.
 */
package com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.editor.EditorRefreshCallback;
import app.favorites.editor.FavoriteDeleteAction;
import app.favorites.editor.FavoriteEditorAdapter;
import app.favorites.editor.FavoriteEditorClickListener;
import app.favorites.editor.FavoriteEditorObservers;
import app.favorites.editor.FavoriteEditorSetup;
import app.favorites.editor.FavoriteEditorViewModel;
import app.favorites.editor.FavoriteObjectDispatcher;
import app.task.DeviceStore;
import app.task.FavoriteSaveTask;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.favorites.Favorite;
import app.favorites.FavoriteChildType;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

/**
 * The Class FavoriteEditorFrag. This class provides the main interaction and UI for editing Favorites.
 */
public class FavoriteEditorFrag extends Fragment {
    /**
     * Stays null until onCreate finds arguments; onCreateView falls back to the edit title when it
     * is still null.
     */
    public String                         title          = null;

    // Context
    public Favorite                       favoriteObject;
    /**
     * Read with no default, so a missing argument boxes to 0; the new-favorite path treats 0 like
     * null and leaves the favorite's parent unset.
     */
    public Long                           parentId;
    /**
     * Set to 1 only for a new favorite in onCreate; it feeds FavoriteChildType.fromId when
     * onCreateView builds that favorite, and stays null when editing.
     */
    public Long                           defaultNodeId;
    /**
     * 0 means a new favorite; any other value names the stored favorite to load, and it also
     * decides whether the delete item is shown.
     */
    public Long                           favoriteId;

    // Handlers.
    public FavoriteEditorSetup             menuHelper;
    /**
     * This and the listener, adapter and menu helper are rebuilt on every onCreateView, each
     * constructed with this fragment.
     */
    public FavoriteEditorObservers        observerHelper;
    public FavoriteEditorAdapter          favoriteAdapter;
    public FavoriteEditorClickListener    editorListener;

    // View Model.
    public FavoriteEditorViewModel        favoriteViewModel;

    // UI
    public RecyclerView                   recyclerView;
    /**
     * setFlagDeferred takes a key and a flag; this class raises getFavoriteObject and saveButton
     * and lowers onCreateView.
     */
    public ProgressBarManager             progressHelper;
    public View                           emptyListView;

    public final String                   logTag         = FavoriteEditorFrag.class.getSimpleName();

    /** The Call Back for the onBackPressed action */
    public OnBackPressedCallback          backPressCallback = new CloseEditorCallback() {
                                                                @Override
                                                                public void handleOnBackPressed() {
                                                                    // requireContext throws once the fragment is
                                                                    // detached, so the dialog is only built while the
                                                                    // fragment is added.
                                                                    if (isAdded()) {
                                                                        Log.v(logTag, "onBackPressCallback");
                                                                        // No action is passed beside the continue-editing
                                                                        // label, while discard carries an
                                                                        // EditorRefreshCallback built from this callback.
                                                                        MainThreadRunner.runOnMain(R.string.unsaved_changes_dialog_msg,
                                                                                                   requireContext(),
                                                                                                   R.string.continue_editing,
                                                                                                   R.string.discard,
                                                                                                   null,
                                                                                                   new EditorRefreshCallback(this));
                                                                    }
                                                                }
                                                            };

    /**
     * The back callback's type; EditorRefreshCallback reaches the fragment through it.
     */
    public abstract class CloseEditorCallback extends OnBackPressedCallback {
        /**
         * Captures the enclosing fragment once, so a holder of the callback can reach the editor
         * without its own fragment reference.
         */
        public final FavoriteEditorFrag fragment = FavoriteEditorFrag.this;

        public CloseEditorCallback() {
            // Passing true creates the callback enabled, so once added to the dispatcher it takes
            // each back press ahead of the default handling.
            super(true);
        }
    }

    /**
     * Close editor.
     */
    public void closeEditor() {

        // Removal must come first: while the callback is registered and enabled, the dispatcher
        // would hand this back press to it again and reopen the unsaved-changes dialog instead of
        // leaving.
        backPressCallback.remove();
        requireActivity().onBackPressed();
    }

    /**
     * Leaves the editor once the favorite is settled (deleted, or its edits discarded), so the
     * favorites list shows the stored state again.
     */
    public void refreshEditor() {
        closeEditor();
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the data from the bundle.
        Bundle b = getArguments();
        if (b != null) {
            favoriteId = b.getLong("BUNDLE_KEY_FAVORITE_ID_LONG", 0);
            parentId = b.getLong("BUNDLE_KEY_FAVORITE_PARENT_ID_LONG");

            // A new favorite gets the add title and default node id 1; onCreateView later replaces
            // the title with the new-favorite title when it creates the object.
            if (favoriteId == 0) {
                title = this.requireActivity().getString(R.string.add_favorite);
                defaultNodeId = 1L;
            } else {
                title = this.requireActivity().getString(R.string.edit_favorite);
            }
        }
        new FavoriteEditorSetup(FavoriteEditorFrag.this);
        new app.favorites.editor.FavoriteEditorResults(FavoriteEditorFrag.this);
    }

    /**
     * Sets the action bar title.
     *
     * @param title the new action bar title
     */
    public void setActionBarTitle(String title) {

        // The title is stored too so a later onCreateView can reapply it; the host must be a
        // MainActivity or the cast throws ClassCastException.
        this.title = title;
        ((MainActivity) requireActivity()).setActionBarTitle(this.title);
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu supplies the delete, save and help items that onPrepareOptionsMenu and
        // onOptionsItemSelected look up by id.
        inflater.inflate(R.menu.menu_edit, menu);
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reference the xml layout
        View view = inflater.inflate(R.layout.shared_recycler_view, container, false);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);

        Context ctx = requireContext();

        // Created before the initial load below, which raises a progress flag through it.
        progressHelper = new ProgressBarManager(ctx, progressBar);

        // Covers the case where onCreate found no arguments and so never set a title.
        if (title == null) {
            title = this.requireActivity().getString(R.string.edit_favorite);
        }

        setActionBarTitle(title);

        // Get references to the UI elements for the empty list view
        emptyListView = view.findViewById(R.id.empty_list_view);
        ImageView emptyImage = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitle = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitle = view.findViewById(R.id.empty_subtitle_text);

        // Assign values to each UI element in the empty list view
        emptyImage.setImageResource(R.drawable.home_accent);
        emptyTitle.setText(this.requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitle.setText(this.requireActivity().getText(R.string.empty_view_subtitle_text_home));
        emptyListView.setVisibility(View.GONE); // Start off configured to hide the view

        // Start the observers to get the data we need to edit a favorite.
        FavoriteEditorObservers observers = new FavoriteEditorObservers(this);
        this.observerHelper = observers;
        LifecycleOwner owner = getViewLifecycleOwner();
        Log.v(observers.logTag, "observers started");
        FavoriteEditorFrag editor = observers.frag;
        // The provider is scoped to the fragment, not its view, so the ViewModel and its LiveData
        // outlive a view rebuild, while the observers below are removed when the view lifecycle
        // ends.
        editor.favoriteViewModel = new ViewModelProvider(editor).get(FavoriteEditorViewModel.class);
        observers.frag.favoriteViewModel.favoriteData.observe(owner, observers.favoriteObserver);
        observers.frag.favoriteViewModel.favoriteObjectData.observe(owner, observers.editorObserver);
        observers.frag.favoriteViewModel.favoriteEventData.observe(owner, observers.stateObserver);
        observers.frag.favoriteViewModel.nodeListData.observe(owner, observers.nodeInfoObserver);
        observers.frag.favoriteViewModel.relationsData.observe(owner, observers.statusObserver);
        observers.frag.favoriteViewModel.favoriteBundleData.observe(owner, observers.commandObserver);
        observers.frag.favoriteViewModel.favoriteCopyData.observe(owner, observers.dataObserver);
        observers.frag.favoriteViewModel.nodeData.observe(owner, observers.messageObserver);

        // Request the initial values only once.
        if (observers.frag.favoriteObject == null && !observers.initialized) {
            Log.v(observers.logTag, "getInitialValues");
            observers.initialized = true;
            if (observers.frag.favoriteId == 0) {
                FavoriteEditorFrag newEditor = observers.frag;
                newEditor.title = newEditor.requireActivity().getString(R.string.new_favorite);
                newEditor.setActionBarTitle(newEditor.title);
                // The new favorite is built here with no ViewModel request; its child type comes
                // from defaultNodeId, which onCreate set to 1 for id 0.
                newEditor.favoriteObject = new Favorite("new");
                newEditor.favoriteObject.childType = FavoriteChildType.fromId(newEditor.defaultNodeId);
                Long parent = newEditor.parentId;
                // Example: a parent id of 42 is copied onto the favorite, while 0, which is also
                // what a missing argument yields, leaves its parent untouched.
                if (parent != null && parent != 0) {
                    newEditor.favoriteObject.parentId = newEditor.parentId;
                }
            } else {
                // The same string keys both the progress flag and the load request.
                observers.frag.progressHelper.setFlagDeferred("getFavoriteObject", true);
                observers.frag.favoriteViewModel.loadFavoriteObject("getFavoriteObject",
                                                                     observers.frag.favoriteId);
            }
        }

        // Construct the menu handler, the list view and adapter.
        this.menuHelper = new FavoriteEditorSetup(FavoriteEditorFrag.this);
        this.editorListener = new FavoriteEditorClickListener(FavoriteEditorFrag.this);
        this.favoriteAdapter = new FavoriteEditorAdapter(FavoriteEditorFrag.this);

        // Wire the adapter to the list view
        recyclerView = view.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(favoriteAdapter);

        // Since we finished constructing the view, hide the progress bars.
        progressHelper.setFlagDeferred("onCreateView", false);

        return view;
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FavoriteEditorSetup menuHelper = this.menuHelper;
        if (item.getItemId() == R.id.action_delete) {
            // Delete asks for confirmation first; FavoriteDeleteAction goes with the delete label
            // and no action with cancel.
            MainThreadRunner.runOnMain(R.string.delete_dialog_msg,
                                       menuHelper.frag.requireContext(),
                                       R.string.delete,
                                       R.string.cancel,
                                       new FavoriteDeleteAction(menuHelper),
                                       null);
        } else if (item.getItemId() == R.id.action_save) {
            FavoriteEditorFrag editor = menuHelper.frag;
            Favorite favorite = editor.favoriteObject;
            // Save does nothing while no favorite exists yet, for example while an existing one is
            // still loading.
            if (favorite == null) {
                return false;
            }
            // The previous error is cleared, and the favorite's deviceKey is set to the same
            // saveButton key as the progress flag, before the task starts.
            favorite.error = null;
            editor.progressHelper.setFlagDeferred("saveButton", true);
            favorite.deviceKey = "saveButton";
            Log.v(menuHelper.logTag, "Favorites Type is: " + menuHelper.frag.favoriteObject.childType);
            Log.v(menuHelper.logTag, "Favorites Node is: " + menuHelper.frag.favoriteObject.node);
            FavoriteEditorFrag savingEditor = menuHelper.frag;
            FavoriteEditorViewModel viewModel = savingEditor.favoriteViewModel;
            Favorite savedFavorite = savingEditor.favoriteObject;
            DeviceStore appContext = viewModel.client;
            FavoriteObjectDispatcher saveCallback = new FavoriteObjectDispatcher(viewModel);
            FavoriteSaveTask saveTask = new FavoriteSaveTask(appContext, savedFavorite, saveCallback);
            // The save runs on its own thread to keep it off the UI thread. Its outcome returns
            // through FavoriteObjectDispatcher to the ViewModel.
            new Thread(saveTask).start();
        } else if (item.getItemId() == R.id.action_help) {
            // Opens the help page in whatever app handles ACTION_VIEW for that URI.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://wiki.example/index.php?title=Mobile_App#Add_New_Favorite"));
            Log.v(menuHelper.logTag, "Intent started");
            menuHelper.frag.startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) {
            // The up button is only logged here.
            Log.v(menuHelper.logTag, "action bar back button pressed");
        }
        // Every branch returns false, handled ones included, so the selection still passes on to
        // the host activity's own handling.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        Log.v(logTag, "OnPause Called");
        // Removed on pause and added again in onResume, so back presses are intercepted only while
        // the editor is in the foreground.
        backPressCallback.remove();
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        FavoriteEditorSetup menuHelper = this.menuHelper;
        Log.v(menuHelper.logTag, "onPrepareOptionsMenu Called");
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        menu.findItem(R.id.action_help).setVisible(true);
        // Only an existing favorite can be deleted.
        Long id = menuHelper.frag.favoriteId;
        if (id != null && id != 0) {
            deleteItem.setVisible(true);
        } else {
            deleteItem.setVisible(false);
        }
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(logTag, "OnResume Called");
        // Bound to the activity as lifecycle owner, so the dispatcher also drops the callback when
        // the activity is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(requireActivity(), backPressCallback);
    }
}
