/*
 * Connects a favorites fragment to its FavoritesViewModel. Turning observing on gets the view
 * model and attaches one observer to each of its eight LiveData streams under the fragment's view
 * lifecycle. It then raises the init loading flag and opens the folder for the fragment's parent
 * id. Turning it off detaches the same observers, unregisters the content loader's observer and
 * resets the loading indicator. The constructor turns observing on, so the fragment's view must
 * already exist.
 */
package app.favorites.actions;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.command.CommandSender;
import app.favorites.Favorite;
import c.c.app.isy.model.NodeRecord;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

public class FavoritesObserverHub {
    public final String tag = FavoritesObserverHub.class.getSimpleName();
    public FavoritesFragment fragment;

    public FavoritesObserverHub(FavoritesFragment f) {
        fragment = f;
        setObserving(true);
    }

    public void setObserving(boolean observe) {
        if (observe) {
            // Using the view lifecycle owner ties each observer to the fragment's view, so
            // LiveData stops delivering once that view is destroyed.
            final LifecycleOwner owner = fragment.getViewLifecycleOwner();
            // ViewModelProvider returns the same FavoritesViewModel for this fragment across
            // configuration changes.
            fragment.viewModel = new ViewModelProvider(fragment).get(FavoritesViewModel.class);
            fragment.viewModel.errors.observe(owner, navObserver);
            fragment.viewModel.favoriteAdded.observe(owner, pasteObserver);
            fragment.viewModel.favoriteUpdated.observe(owner, moveObserver);
            fragment.viewModel.favoriteSelected.observe(owner, parentObserver);
            fragment.viewModel.favoriteDeleted.observe(owner, moveDoneObserver);
            fragment.viewModel.messages.observe(owner, progressObserver);
            fragment.viewModel.favoriteList.observe(owner, listObserver);
            fragment.viewModel.folderOpened.observe(owner, titleObserver);

            fragment.loadingIndicator.setFlagDeferred("INIT_FLAG", true);
            fragment.viewModel.openFolder("INIT_FLAG", fragment.parentId);
        }

        else {
            FavoritesViewModel repo = fragment.viewModel;
            // A null view model means there is nothing to detach, so the teardown is skipped.
            if(repo != null) {
                repo.errors.removeObserver(navObserver);
                repo.favoriteAdded.removeObserver(pasteObserver);
                repo.favoriteUpdated.removeObserver(moveObserver);
                repo.favoriteSelected.removeObserver(parentObserver);
                repo.favoriteDeleted.removeObserver(moveDoneObserver);
                repo.messages.removeObserver(progressObserver);
                repo.favoriteList.removeObserver(listObserver);
                repo.folderOpened.removeObserver(titleObserver);

                // stop watching favorites content changes
                FavoritesContentLoader refresher = fragment.viewModel.refresher;
                Log.v(refresher.tag, "stopContentObserver");
                if(refresher.contentObserver != null) {
                    refresher.loading = false;
                    refresher.viewModel.postMessage(refresher.filter);
                    refresher.filter = null;
                    refresher.app.getContentResolver().unregisterContentObserver(refresher.contentObserver);
                }
                // The reset drops any flags still raised for requests whose results are no longer
                // observed.
                fragment.loadingIndicator.reset();
                Log.v(tag, "progress bar cleared");
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so each observer already exists when the
     * constructor calls setObserving(true).
     */
    public Observer<ErrorResponse> navObserver = new ErrorObserver(this);
    public Observer<NodeRecord> listObserver = new FavoritesListObserver(this);
    public Observer<String> titleObserver = new MessageObserver(this);
    public Observer<Favorite> pasteObserver = new FavoriteNameObserver(this);

    public Observer<Favorite> moveObserver = new FavoriteLoadingObserver(this);
    public Observer<Favorite> moveDoneObserver = new MovedItemObserver(this);
    public Observer<CommandSender> progressObserver = new ToastObserver(this);
    public Observer<Favorite> parentObserver = new FavoriteParentObserver(this);
}
