/*
 * Creates one observer of each kind for the favorite editor up front and keeps them in fields for
 * the fragment to attach. Every observer is built with this object and later reaches the fragment
 * through its frag field, which is assigned last. Observers must therefore not fire before
 * construction completes. initialized starts false and is not changed here.
 */
package app.favorites.editor;

import app.favorites.Favorite;
import app.favorites.FavoriteAccepts;
import app.node.model.DeviceNode;
import app.nodestatus.NodeStatusRelation;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import androidx.lifecycle.Observer;

/**
 * FavoriteEditorObservers holds class observers for the favorite editor frag
 */
public class FavoriteEditorObservers {

    public final String logTag;

    public boolean initialized;
    public Observer<ErrorResponse> messageObserver;
    public Observer<DeviceNode> nodeInfoObserver;
    public Observer<NodeStatusRelation> statusObserver;
    public Observer<Favorite> favoriteObserver;
    public Observer<Favorite> editorObserver;
    public Observer<Favorite> dataObserver;
    public Observer<Favorite> stateObserver;
    public Observer<FavoriteAccepts> commandObserver;

    /**
     * Not final, so observers use whichever fragment is assigned at the time they fire.
     */
    public FavoriteEditorFrag frag;

    public FavoriteEditorObservers(FavoriteEditorFrag fragment) {
        this.logTag = FavoriteEditorObservers.class.getSimpleName();
        this.initialized = false;
        this.messageObserver = new MessageObserver(this);
        this.nodeInfoObserver = new DisplayNodeObserver(this);
        this.statusObserver = new FavoriteRelationsObserver(this);
        this.favoriteObserver = new FavoriteObjectObserver(this);
        this.editorObserver = new FavoriteRefreshObserver(this);
        this.dataObserver = new FavoriteSaveObserver(this);
        this.stateObserver = new FavoriteStateObserver(this);
        this.commandObserver = new FavoritesObserver(this);
        this.frag = fragment;
    }
}
