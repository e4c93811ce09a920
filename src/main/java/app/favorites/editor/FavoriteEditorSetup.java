/*
 * Enables the options menu for the editor fragment as soon as this is constructed and invalidates
 * the activity's menu so it is rebuilt. requireActivity throws IllegalStateException if the
 * fragment is not attached yet.
 */
package app.favorites.editor;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;

/**
 * FavoriteEditorSetup handles any setup for the editor after creation
 */
public class FavoriteEditorSetup {

    public final String logTag;

    public final FavoriteEditorFrag frag;

    public FavoriteEditorSetup(FavoriteEditorFrag fragment) {
        this.logTag = FavoriteEditorSetup.class.getSimpleName();
        this.frag = fragment;
        this.frag.setHasOptionsMenu(true);
        this.frag.requireActivity().invalidateOptionsMenu();
    }
}
