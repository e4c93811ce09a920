/*
 * Shows favorite command rows in a three-column grid and moves through a tree of favorites keyed
 * by parentId. onCreateView builds the progress indicator, the empty view, the helper objects and
 * the adapter. Each helper is constructed with this fragment, so it can reach the fragment's
 * public fields such as editMode, parentId and favoritesAdapter. The back callback and the
 * observer hub are switched on in onResume and off in onPause, so the fragment reacts to back
 * presses and observed data only while resumed. The options menu adds a favorite under the current
 * parent, toggles edit mode or opens a help page. onPrepareOptionsMenu shows editMode and parentId
 * in the action bar.
 */
package com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import app.favorites.actions.FavoritesAdapter;
import app.favorites.actions.FavoritesClickListener;
import app.favorites.actions.FavoritesDragCallback;
import app.favorites.actions.FavoritesInitializer;
import app.favorites.actions.FavoritesObserverHub;
import app.favorites.actions.FavoritesResultListener;
import app.favorites.actions.FavoritesViewModel;
import app.favorites.actions.NetworkResultListener;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import app.db.command.CommandRow;

import java.util.List;

/**
 * @class FavoritesFragment
 *
 * @brief Fragment to show current Favorites list.
 *
 * Allows navigation, adding and editing favorites here.
 */
public class FavoritesFragment extends Fragment {

    //Fragment Title
    public String title = null;

    //------------------- Model to inject fragments
    public FavoritesViewModel viewModel;

    //--------------------- Views
    public View emptyView;
    public RecyclerView recyclerView;
    public ProgressBarManager loadingIndicator;

    //---------------------Favorites data
    public List<CommandRow> favorites;
    public CommandRow selectedFavorite;

    // --------------------  Object Handlers for OnClicks etc., and such
    public FavoritesObserverHub observerHub;
    public FavoritesClickListener clickListener;
    public FavoritesInitializer menuHandler;
    public FavoritesAdapter favoritesAdapter;

    //---------------------Layout Managers
    public GridLayoutManager gridLayoutManager;

    //---------------------------Utils
    public final String TAG = FavoritesFragment.class.getSimpleName();
    public ItemTouchHelper itemTouchHelper;
    /**
     * This callback is registered with the activity's back dispatcher only between onResume and
     * onPause. When parentId is set, it fetches the parent's profile instead of leaving the
     * screen. At the top level it unregisters itself and dispatches back again, so the next
     * handler or the activity's default runs.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Returning without work still consumes the press, because the dispatcher hands it
            // only to this enabled callback.
            if(!isVisible()) {
                //This fragment is not being shown. We need to ignore this callback
                return;
            }
            //We want to remove ourselves from this callback and go up to this fragments parent if any. Others should
            //Pass the event up if they are finished.
            if(parentId != null) {
                // Raises the loading flag under the key PARENT_INDICATOR, which is the same key
                // passed to fetchProfile, so the request and its indicator share one name.
                loadingIndicator.setFlagDeferred("PARENT_INDICATOR", true);
                // parentId was checked for null just above, so this unboxing cannot throw.
                long parent = parentId;
                viewModel.repository.fetchProfile("PARENT_INDICATOR", parent, new NetworkResultListener(viewModel));
            }
            else{
                //I am at the top of my stack and am shown on the screen.
                backPressedCallback.remove();
                // The callback must be removed first. Otherwise the dispatcher would pass this
                // re-dispatched press straight back to the still-enabled callback and loop.
                requireActivity().onBackPressed();
            }
        }
    };

    //Parent ID used to navigate the Favorites tree
    public Long parentId = null;

    //Edit Mode - Changing list of favorites makes option menu choice show differently
    public boolean editMode = false;

    /**
     * Needs an attached activity, or requireActivity throws IllegalStateException. The host must
     * also be MainActivity, or the cast throws ClassCastException.
     */
    public void setFragmentTitle(String title)
    {
        this.title = title;
        ((MainActivity)requireActivity()).setActionBarTitle(this.title);
    }

    public FavoritesFragment() {
        //constructor is required on fragment
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listener is not stored, so whatever it sets up happens in its constructor. It is
        // built in onCreate, before any view exists.
        new FavoritesResultListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_edit, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it, because the fragment manager attaches the
        // returned view.
        View rootView = inflater.inflate(R.layout.shared_recycler_view, container, false);

        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is made visible at once and handed to a manager driven through
        // setFlagDeferred with string keys.
        loadingIndicator = new ProgressBarManager(requireContext(), progressBar);

        //Handle Title
        if(title == null) {
            // A title assigned before the view is created is kept; only a null title falls back to
            // the default string resource.
            title = requireActivity().getString(R.string.title_favorites);
        }
        setFragmentTitle(title);

        //Empty View in Center Middle of Screen
        emptyView = rootView.findViewById(R.id.empty_list_view);
        ImageView emptyShelterImage= rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = rootView.findViewById(R.id.empty_subtitle_text);

        emptyShelterImage.setImageResource(R.drawable.star_accent);
        emptyTitleText.setText(requireActivity().getText(R.string.empty_view_title_text_favorites));
        emptySubtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_favorites));
        // The empty view starts hidden, and nothing in this class makes it visible again.
        emptyView.setVisibility(View.GONE);

        //Setup Main List of Favorites
        observerHub = new FavoritesObserverHub(this);
        // The helpers are constructed after loadingIndicator and emptyView are assigned, so both
        // fields are already set when their constructors run.
        menuHandler = new FavoritesInitializer(this);
        clickListener = new FavoritesClickListener(this);
        itemTouchHelper = new ItemTouchHelper(new FavoritesDragCallback(this));
        favoritesAdapter = new FavoritesAdapter(this);

        // Three columns per row with the default span of one per item. For example, eleven
        // favorites fill three full rows plus a fourth row holding two.
        gridLayoutManager = new GridLayoutManager(requireContext(), 3);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(favoritesAdapter);

        //Show the options menu
        setHasOptionsMenu(true);
        // Clears the loading flag under the key onCreateView just before the view is handed back.
        loadingIndicator.setFlagDeferred("onCreateView", false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            Long favoriteParentId = menuHandler.fragment.parentId;
            // No parent means the top level, which is sent to the editor as parent id 0. The
            // favorite id from this button is always 0.
            long parent = favoriteParentId != null ? favoriteParentId : 0L;
            Bundle bundle = new Bundle();
            bundle.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", 0L);
            bundle.putLong("BUNDLE_KEY_FAVORITE_PARENT_ID_LONG", parent);
            try {
                // Finds the NavController from the parent of this fragment's view. navigate throws
                // IllegalArgumentException when the current destination has no such action, and
                // that case is only logged.
                Navigation.findNavController((ViewGroup) menuHandler.fragment.requireView().getParent())
                        .navigate(R.id.action_navigation_favorites_to_favoriteEditorFrag, bundle, null);
            } catch (IllegalArgumentException e) {
                Log.v(menuHandler.tag, "Fragment is not visible: " + e);
            }
        } else if (item.getItemId() == R.id.action_edit) {
            FavoritesFragment fragment = menuHandler.fragment;
            // XOR with true flips the flag: false becomes true, and true becomes false.
            fragment.editMode ^= true;
            // Invalidating the menu makes the framework call onPrepareOptionsMenu again, which
            // swaps the edit icon to match the new mode.
            fragment.requireActivity().invalidateOptionsMenu();
            menuHandler.fragment.favoritesAdapter.refreshFavorites();
            if (menuHandler.fragment.editMode) {
                // The hint appears only when entering edit mode, not when leaving it.
                MainThreadRunner.runOnMainWithListener("Edit Mode\n\nClick Favorite item for edit options. Click the edit button on top to disable edit mode. Long press Favorite item to move.",
                        menuHandler.fragment.requireContext(), null);
            }
        } else if (item.getItemId() == R.id.action_help) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Opens the help page in whichever app handles ACTION_VIEW for that URI.
            intent.setData(Uri.parse("https://wiki.vendor.example/index.php?title=Mobile_App#Favorites"));
            Log.v(menuHandler.tag, "Intent started");
            menuHandler.fragment.startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) {
            Log.v(menuHandler.tag, "action bar back button pressed");
        }
        // Every branch returns false, so each item is reported as not consumed and other handlers
        // still receive it.
        return false;
    }

    @Override
    public  void onPause(){
        Log.v(TAG,"OnPause Called");
        // Back handling and observation both stop before super.onPause, undoing what onResume
        // started.
        backPressedCallback.remove();
        observerHub.setObserving(false);
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem editItem = menu.findItem(R.id.action_edit);
        MenuItem helpItem = menu.findItem(R.id.action_help);
        boolean showHomeAsUp = true;
        helpItem.setVisible(true);
        if (menuHandler.fragment.editMode) {
            editItem.setIcon(R.drawable.edit_off);
        } else {
            editItem.setIcon(R.drawable.edit);
        }
        FavoritesFragment fragment = menuHandler.fragment;
        //Only show the up button when we are inside a parent favorite
        if (fragment.parentId == null) {
            showHomeAsUp = false;
        }
        // getActivity returns null once the fragment is detached, so the result is checked before
        // use. A host other than MainActivity would make the cast throw.
        AppCompatActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observation restarts after super.onResume. The callback is registered with the activity
        // as lifecycle owner, and onPause removes it explicitly.
        observerHub.setObserving(true);
        Log.v(TAG,"OnResume Called");
        requireActivity().getOnBackPressedDispatcher().addCallback(requireActivity(),backPressedCallback);
    }
}
