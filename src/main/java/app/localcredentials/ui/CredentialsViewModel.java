package app.localcredentials.ui;

import android.app.Application;
import android.os.Handler;

import c.c.app.isy.model.ResponseHolder;
import app.node.action.ItemResult;
import app.system.config.SystemConfig;
import app.task.AppContext;
import app.task.ServiceContext;
import app.util.ErrorResponse;
import app.util.ItemRecord;

/**
 * Holds the two clients and the five channels the controller observes. Background results reach
 * those channels only through the main looper.
 */
public class CredentialsViewModel extends b.n.a_2 {
    public final String tag = CredentialsViewModel.class.getSimpleName();
    // Pointer to application so we can get application's main looper handler
    public final Application application;
    public final ServiceContext udClient;
    public final AppContext hubClient;
    public final b.n.p<ErrorResponse> errorLiveData;
    public final b.n.p<ItemResult> credentialsUpdateLiveData;
    public final b.n.p<SystemConfig> hubStatusLiveData;
    public final b.n.p<ItemRecord> currentCredentialsLiveData;
    public final b.n.p<ResponseHolder> credentialsStatusLiveData;

    public CredentialsViewModel(Application app) {
        super(app);

        application = app;
        udClient = new ServiceContext(app);
        hubClient = new AppContext(app);
        errorLiveData = new b.n.p<>();
        credentialsUpdateLiveData = new b.n.p<>();
        hubStatusLiveData = new b.n.p<>();
        currentCredentialsLiveData = new b.n.p<>();
        credentialsStatusLiveData = new b.n.p<>();
    }

    /**
     * Drops null errors and does nothing without an application. Otherwise PostErrorRunnable runs
     * on the main looper, publishing the error and then a null reset.
     */
    public void postError(ErrorResponse er) {
        if (application != null && er != null) {
            new Handler(application.getMainLooper()).post(new PostErrorRunnable(this, er));
        }
    }
}
