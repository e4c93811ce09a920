package app.favorites.editor;

import android.app.Application;
import android.os.Handler;

import app.favorites.Favorite;
import app.favorites.FavoriteAccepts;
import app.node.model.DeviceNode;
import app.nodestatus.NodeStatusRelation;
import app.task.DeviceStore;
import app.util.ErrorResponse;

/**
 * Fetch and update favorite object details.
 * Received by observers.
 *
 * @see DeviceStore
 */
public class FavoriteEditorViewModel extends b.n.a_2 {
    /**
     * The dispatchers and postNodeObject check this for null and drop the result when it is null.
     */
    public final Application application;
    public final DeviceStore client;
    // data holders
    public final b.n.p<ErrorResponse> nodeData;
    public final b.n.p<Favorite> favoriteData;
    public final b.n.p<Favorite> favoriteCopyData;
    public final b.n.p<Favorite> favoriteObjectData;
    public final b.n.p<Favorite> favoriteEventData;
    public final b.n.p<DeviceNode> nodeListData;
    public final b.n.p<NodeStatusRelation> relationsData;
    public final b.n.p<FavoriteAccepts> favoriteBundleData;

    public FavoriteEditorViewModel(Application application) {
        super(application);
        this.application = application;
        this.client = new DeviceStore(application);

        this.nodeData = new b.n.p<>();
        this.favoriteData = new b.n.p<>();
        this.favoriteCopyData = new b.n.p<>();
        this.favoriteObjectData = new b.n.p<>();
        this.favoriteEventData = new b.n.p<>();
        this.nodeListData = new b.n.p<>();
        this.relationsData = new b.n.p<>();
        this.favoriteBundleData = new b.n.p<>();
    }

    /**
     * Fetch the Favorite object data for display.
     *
     * @param key Fetch return key lookup string
     * @param id Favorite ID
     */
    public void loadFavoriteObject(String key, final long id) {
        // The reply reaches favoriteData on the main thread through FavoriteLoadDispatcher.
        // Callers start progress under the same key string that observers later stop.
        this.client.fetchStatus(key, id, new FavoriteLoadDispatcher(this));
    }

    /**
     * Inform UI of failure.
     *
     * @param error Error object, may be null
     */
    public void postNodeObject(ErrorResponse error) {
        // A null application or a null error is dropped without notice.
        if (this.application == null || error == null) {
            return;
        }
        // Posting to the main looper keeps every holder update on the main thread.
        new Handler(application.getMainLooper()).post(new PostNodeTask(this, error));
    }
}
