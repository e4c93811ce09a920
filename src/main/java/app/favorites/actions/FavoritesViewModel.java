/*
 * Holds the favorites screen's LiveData channels and starts its background work. moveFavorite runs
 * an ItemMoveTask on a new thread. postError and postMessage pass values to the main looper
 * through NodeDelivery and TokenDelivery, so worker threads can call them. openFolder points the
 * shared FavoritesContentLoader at a parent id and request key, registers its content observer on
 * the favorites URI when not yet loading, and reloads.
 */
package app.favorites.actions;

import android.app.Application;
import android.os.Handler;

import app.command.CommandSender;
import app.model.DatabaseContract;
import app.task.DeviceStore;
import app.task.ItemMoveTask;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import app.favorites.Favorite;
import c.c.app.isy.model.NodeRecord;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import common.text.StringUtils;

public class FavoritesViewModel extends AndroidViewModel {
    public final String tag = FavoritesViewModel.class.getSimpleName();
    public final Application application;
    public final FavoritesContentLoader refresher;
    public final MutableLiveData<ErrorResponse> errors;
    public final MutableLiveData<Favorite> favoriteSelected;
    public final MutableLiveData<Favorite> favoriteDeleted;
    public final MutableLiveData<Favorite> favoriteAdded;
    public final MutableLiveData<Favorite> favoriteUpdated;
    public final MutableLiveData<CommandSender> messages;
    public final MutableLiveData<NodeRecord> favoriteList;
    public final MutableLiveData<String> folderOpened;
    public final TaskLauncher prefs;
    public final DeviceStore repository;

    public FavoritesViewModel(Application application) {
        super(application);

        this.application = application;
        this.prefs = new TaskLauncher(application);
        this.repository = new DeviceStore(application);
        // The loader is given this view model and uses it to post errors, results and echoed keys.
        this.refresher = new FavoritesContentLoader(application, this);

        this.errors = new MutableLiveData<>();
        this.favoriteSelected = new MutableLiveData<>();
        this.favoriteDeleted = new MutableLiveData<>();
        this.favoriteAdded = new MutableLiveData<>();
        this.favoriteUpdated = new MutableLiveData<>();

        this.messages = new MutableLiveData<>();
        this.favoriteList = new MutableLiveData<>();
        this.folderOpened = new MutableLiveData<>();
    }

    /**
     * A null parentId moves the favorite to top level; FavoritesResultListener passes null when
     * the folder picker returns 0.
     */
    public void moveFavorite(String key, long childId, Long parentId) {
        final ProgramResultListener listener = new ProgramResultListener(this);
        final ItemMoveTask moveFavoriteTask = new ItemMoveTask(repository, key, childId, parentId, listener);
        Thread thread = new Thread(moveFavoriteTask);

        thread.start();
    }

    /**
     * A null error or a null application drops the call with nothing posted.
     */
    public void postError(ErrorResponse error) {
        if (application != null && error != null) {
            new Handler(application.getMainLooper()).post(new NodeDelivery(this, error));
        }
    }

    /**
     * A null request key is dropped here too.
     */
    public void postMessage(String requestKey) {
        if (application != null && requestKey != null) {
            new Handler(application.getMainLooper()).post(new TokenDelivery(this, requestKey));
        }
    }

    public void openFolder(String key, Long parentId) {
        final FavoritesContentLoader refresher = this.refresher;
        final String currentKey = refresher.filter;
        // The loader only ever reports its current key, so a different key still held is echoed
        // now before being overwritten. If the filter is "MoveFavorite" and
        // openFolder("openFolder", ...) is called, "MoveFavorite" is posted first.
        if (currentKey != null && !key.equals(currentKey)) {
            refresher.viewModel.postMessage(refresher.filter);
            final String loaderTag = refresher.tag;
            StringUtils.appendAndLog(StringUtils.builderOf("Returning indicator as it will never be returned by this class: "), refresher.filter, loaderTag);
        }
        // parentId and filter are set before reload so the new pass queries the new folder under
        // the new key.
        refresher.parentId = parentId;
        refresher.filter = key;
        // The observer is registered only while loading is false, and loading is then set, so
        // repeated calls skip registration.
        if (!refresher.loading) {
            refresher.app.getContentResolver().registerContentObserver(DatabaseContract.FAVORITES_URI, true, refresher.contentObserver);
            refresher.loading = true;
        }
        refresher.reload(key);
    }
}
