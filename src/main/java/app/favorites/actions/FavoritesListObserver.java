/*
 * Applies a new favorites listing from the view model's favoriteList data. The record's payload,
 * cast to a list of CommandRow, replaces the fragment's favorites. The adapter is refreshed and
 * the options menu rebuilt, and then the loading flag named by the record's key is cleared.
 */
package app.favorites.actions;

import androidx.lifecycle.Observer;

import app.db.command.CommandRow;
import c.c.app.isy.model.NodeRecord;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

import java.util.List;

final public class FavoritesListObserver implements Observer<NodeRecord> {
    public final FavoritesObserverHub presenter;

    public FavoritesListObserver(FavoritesObserverHub hub) {
        this.presenter = hub;
    }

    @Override
    public final void onChanged(NodeRecord it) {
        final FavoritesObserverHub hub = this.presenter;
        if (it != null) {
            final FavoritesFragment fragment = hub.fragment;
            fragment.favorites = (List<CommandRow>)it.payload;
            fragment.favoritesAdapter.refreshFavorites();
            hub.fragment.requireActivity().invalidateOptionsMenu();

            hub.fragment.loadingIndicator.setFlagDeferred(it.key, false);
        }

    }
}
