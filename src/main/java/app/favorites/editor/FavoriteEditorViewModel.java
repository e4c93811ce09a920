/*
 * Holds the editor's LiveData channels and the DeviceStore client that fills them. Requests go
 * through the client with a dispatcher callback. Each dispatcher checks the reply's error first
 * and sends any error through postNodeObject. Otherwise it posts a Runnable to the main looper
 * that calls setValue on one field here, because setValue must run on the main thread.
 */
package app.favorites.editor;

import android.app.Application;
import android.os.Handler;

import app.favorites.Favorite;
import app.favorites.FavoriteAccepts;
import app.node.model.DeviceNode;
import app.nodestatus.NodeStatusRelation;
import app.task.DeviceStore;
import app.util.ErrorResponse;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Fetch and update favorite object details.
 * Received by observers.
 *
 * @see DeviceStore
 */
public class FavoriteEditorViewModel extends AndroidViewModel {
    public final Application application;
    /**
     * Built once from the application. The editor's request code reaches the client through this
     * field.
     */
    public final DeviceStore client;
    // data holders
    public final MutableLiveData<ErrorResponse> nodeData;
    public final MutableLiveData<Favorite> favoriteData;
    public final MutableLiveData<Favorite> favoriteCopyData;
    /**
     * The post tasks for favoriteObjectData, favoriteEventData and nodeData set each value and
     * then reset it to null. An observer that skips null therefore acts on each reply once.
     */
    public final MutableLiveData<Favorite> favoriteObjectData;
    public final MutableLiveData<Favorite> favoriteEventData;
    public final MutableLiveData<DeviceNode> nodeListData;
    public final MutableLiveData<NodeStatusRelation> relationsData;
    public final MutableLiveData<FavoriteAccepts> favoriteBundleData;

    public FavoriteEditorViewModel(Application application) {
        super(application);
        this.application = application;
        this.client = new DeviceStore(application);

        this.nodeData = new MutableLiveData<>();
        this.favoriteData = new MutableLiveData<>();
        this.favoriteCopyData = new MutableLiveData<>();
        this.favoriteObjectData = new MutableLiveData<>();
        this.favoriteEventData = new MutableLiveData<>();
        this.nodeListData = new MutableLiveData<>();
        this.relationsData = new MutableLiveData<>();
        this.favoriteBundleData = new MutableLiveData<>();
    }

    /**
     * Fetch the Favorite object data for display.
     *
     * @param key Fetch return key lookup string
     * @param id Favorite ID
     */
    public void loadFavoriteObject(String key, final long id) {
        // The reply goes to FavoriteLoadDispatcher and ends in favoriteData. Callers pass the same
        // string they just raised as a progress flag.
        this.client.fetchProfile(key, id, new FavoriteLoadDispatcher(this));
    }

    /**
     * Inform UI of failure.
     *
     * @param error Error object, may be null
     */
    public void postNodeObject(ErrorResponse error) {
        // Both cases return without posting: a null error has nothing to report, and without the
        // application there is no main Looper to post to.
        if (this.application == null || error == null) {
            return;
        }
        new Handler(application.getMainLooper()).post(new PostNodeTask(this, error));
    }
}
