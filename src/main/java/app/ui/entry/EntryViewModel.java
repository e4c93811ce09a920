package app.ui.entry;

import android.app.Application;
import android.os.Handler;

import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.util.ErrorResponse;

import node.accepts.parameter.Parameter;

public class EntryViewModel extends b.n.a_2
{
    public EntryViewModel(Application application)
    {
        super(application);
        this.application = application;
        this.repository = new DeviceStore(application);
        nodeData = new b.n.p<>();
        entryData = new b.n.p<>();
        statusData = new b.n.p<>();
    }

    public final Application application;
    public final DeviceStore repository;

    public final b.n.p<ErrorResponse> nodeData;
    public final b.n.p<DeviceNode> entryData;
    public final b.n.p<Parameter> statusData;

    /**
     * Null results are dropped. Otherwise CommandCallback runs on the main looper, so callers may
     * post from any thread.
     */
    public void postOnMainThread(ErrorResponse result)
    {
        if(application != null && result != null)
        {
            new Handler(application.getMainLooper()).post(new CommandCallback(this, result));
        }
    }
}
