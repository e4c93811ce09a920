/*
 * Holds the node selection dialog's state as one MutableLiveData per observed value, plus the
 * application whose main looper NodeDialogBinder uses for posting. Every live data starts without
 * a value, so observers receive nothing until something is set.
 */
package app.nodes.select;

import android.app.Application;

import app.model.NodeType;
import app.task.DeviceStore;
import app.util.ErrorResponse;

import androidx.lifecycle.MutableLiveData;

public class NodeDialogViewModel extends androidx.lifecycle.AndroidViewModel {

    public final Application application;

    public final MutableLiveData<ErrorResponse> nodeLiveData;
    public final MutableLiveData<String> requestKeyLiveData;
    public final MutableLiveData<Long> layoutTypeLiveData;
    public final MutableLiveData<String> parentAddressLiveData;
    public final MutableLiveData<Long> hubIdLiveData;
    public final MutableLiveData<NodeType> statusLiveData;
    public final MutableLiveData<Boolean> rawValueLiveData;


    public NodeDialogViewModel(Application application) {
        super(application);
        this.application = application;

        // Create the device store for this application.
        new DeviceStore(this.application);

        // Node
        nodeLiveData = new MutableLiveData<>();

        requestKeyLiveData = new MutableLiveData<>();
        layoutTypeLiveData = new MutableLiveData<>();
        parentAddressLiveData = new MutableLiveData<>();
        hubIdLiveData = new MutableLiveData<>();
        statusLiveData = new MutableLiveData<>();
        rawValueLiveData = new MutableLiveData<>();
    }

}
