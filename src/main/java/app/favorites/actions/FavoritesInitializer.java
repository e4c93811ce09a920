package app.favorites.actions;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

public class FavoritesInitializer{
    public final FavoritesFragment fragment;
    public final String tag = FavoritesInitializer.class.getSimpleName();

    /**
     * Turns on the fragment's options menu, then rebuilds the menu so it is shown.
     */
    public FavoritesInitializer(FavoritesFragment f) {
        fragment = f;
        fragment.setHasOptionsMenu(true);
        fragment.requireActivity().invalidateOptionsMenu();
    }

}
