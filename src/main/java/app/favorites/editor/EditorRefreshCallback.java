/*
 * MainThreadRunner callback that, when invoked, calls refreshEditor on the FavoriteEditorFrag it
 * reaches through the CloseEditorCallback it holds; it keeps no state of its own.
 */
package app.favorites.editor;

import app.util.MainThreadRunner;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag.CloseEditorCallback;

public final class EditorRefreshCallback implements MainThreadRunner.Callback {
    public final CloseEditorCallback owner;

    @Override
    public final void invoke() {
        // refreshes the fragment that encloses the owner
        this.owner.fragment.refreshEditor();
    }

    public EditorRefreshCallback(CloseEditorCallback closeEditorCallback) {
        this.owner = closeEditorCallback;
    }
}
