package app.nodes.select;

import android.app.Application;

import app.model.NodeType;
import app.task.DeviceStore;
import app.util.ErrorResponse;

import b.n.p;

/**
 * Holds one live data per value the node dialog waits for. None holds a value until something is
 * posted.
 */
public class NodeDialogViewModel extends b.n.a_2 {

    public final Application application;

    public final p<ErrorResponse> nodeLiveData;
    public final p<String> requestKeyLiveData;
    public final p<Long> layoutTypeLiveData;
    public final p<String> parentAddressLiveData;
    public final p<Long> hubIdLiveData;
    public final p<NodeType> statusLiveData;
    public final p<Boolean> rawValueLiveData;


    public NodeDialogViewModel(Application application) {
        super(application);
        // The application is kept so callers can post to its main looper.
        this.application = application;

        // Create the device store for this application.
        new DeviceStore(this.application);

        // Node
        nodeLiveData = new p<>();

        requestKeyLiveData = new p<>();
        layoutTypeLiveData = new p<>();
        parentAddressLiveData = new p<>();
        hubIdLiveData = new p<>();
        statusLiveData = new p<>();
        rawValueLiveData = new p<>();
    }

}
