/*
 * Handles profile results from the view model's favoriteSelected data and picks the action by
 * device key. A grandparent result sets the fragment title. A parent result stores the parent id,
 * then either starts a grandparent profile fetch or falls back to the default favorites title, and
 * then reopens the folder. Every non-null result, matched or not, then clears the loading flag
 * named by its own key.
 */
package app.favorites.actions;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.telrenix.udmobile.R;

import app.favorites.Favorite;

public final class FavoriteParentObserver implements Observer<Favorite> {
    public final FavoritesObserverHub presenter;

    public FavoriteParentObserver(FavoritesObserverHub hub) {
        this.presenter = hub;
    }

    @Override
    public final void onChanged(Favorite it) {
        final FavoritesObserverHub hub = this.presenter;
        if (it != null) {
            switch(it.deviceKey) {
                case "GRANDPARENT_INDICATOR":
                    hub.fragment.setFragmentTitle(it.getDisplayName());
                    break;
                case "PARENT_INDICATOR":
                    hub.fragment.parentId = it.parentId;
                    Log.v(hub.tag, "Parent Loader finished. new parent id is: " + hub.fragment.parentId);
                    // A grandparent profile is fetched only when a parent is known; that result
                    // returns to this observer under the grandparent key and sets the title.
                    if(hub.fragment.parentId != null) {
                        hub.fragment.loadingIndicator.setFlagDeferred("GRANDPARENT_INDICATOR", true);
                        FavoritesViewModel model = hub.fragment.viewModel;
                        long id = hub.fragment.parentId;
                        model.repository.fetchProfile("GRANDPARENT_INDICATOR", id, new NetworkResultListener(model));
                    }
                    else {
                        hub.fragment.setFragmentTitle(hub.fragment.requireContext().getString(R.string.title_favorites));
                    }
                    // The flag is raised before openFolder is called with the same key, so the
                    // indicator covers the whole request.
                    hub.fragment.loadingIndicator.setFlagDeferred("get back navigation", true);
                    hub.fragment.viewModel.openFolder("get back navigation", hub.fragment.parentId);
                    break;
            }
            hub.fragment.loadingIndicator.setFlagDeferred(it.deviceKey, false);
        }
    }
}
