/*
 * Keeps the folder picker's data across configuration changes. It has three LiveData streams, for
 * errors, a single loaded row and folder lists, plus a DeviceStore that performs the lookups. Each
 * request takes a key and a listener bound to this model. Folder queries run as a FolderQueryTask
 * on a new thread.
 */
package app.favorites.paste;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.db.command.CommandList;
import app.db.command.CommandRow;
import app.task.DeviceStore;
import app.task.FolderQueryTask;
import app.util.ErrorResponse;

public class PasteViewModel extends AndroidViewModel {
    public final MutableLiveData<ErrorResponse> sectionLiveData;
    public final MutableLiveData<CommandRow> rowLiveData;
    public final MutableLiveData<CommandList> pasteLiveData;

    public final Application app;
    public final DeviceStore repository;

    public PasteViewModel(Application app) {
        super(app);
        this.app = app;
        repository = new DeviceStore(app);

        sectionLiveData = new MutableLiveData<>();
        rowLiveData = new MutableLiveData<>();
        pasteLiveData = new MutableLiveData<>();

    }

    public void postToMain(ErrorResponse errorResponse){
        // Posting to a Handler on the main looper makes the ErrorPostRunnable run on the main
        // thread even when it is called from a worker thread. A null app or a null error is
        // ignored.
        if(app != null && errorResponse != null) new Handler(app.getMainLooper()).post(new ErrorPostRunnable(this, errorResponse));
    }

    public void fetchItem(String key, long id) {
        LoaderCallbackListener listener = new LoaderCallbackListener(this);
        repository.fetchAttributes(key, id, listener);
    }

    public void queryAsync(String key, Long parentId, long excludeId) {
        LoaderListener listener = new LoaderListener(this);
        FolderQueryTask task = new FolderQueryTask(this.repository, key, parentId, excludeId, listener);
        new Thread(task).start();
    }
}
