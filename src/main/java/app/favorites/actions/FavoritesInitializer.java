package app.favorites.actions;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

public class FavoritesInitializer{
    public final FavoritesFragment fragment;
    public final String tag = FavoritesInitializer.class.getSimpleName();

    /**
     * Marks the fragment initialized, then rebuilds the options menu so it reflects that state.
     */
    public FavoritesInitializer(FavoritesFragment f) {
        fragment = f;
        fragment.setInitialized(true);
        fragment.requireActivity().invalidateOptionsMenu();
    }

}
