package ui.sqllist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/*
 * This is a ViewModel holding the messages shown when no hubs are available
 * and the rows of the hubs.
 */
public class HubsViewModel extends ViewModel {

    public MutableLiveData<String> noHubsMessage;
    public MutableLiveData<String> addHubHint;
    public MutableLiveData<ArrayList<String[]>> hubRows;

    /**
     * The two message texts are fixed when the model is created, and hubRows gets no initial value
     * here.
     */
    public HubsViewModel() {
        noHubsMessage = new MutableLiveData<>();
        noHubsMessage.setValue("No Hubs Available");
        addHubHint = new MutableLiveData<>();
        addHubHint.setValue("Select Add from the top menu to get started");
        hubRows = new MutableLiveData<>();
    }
}
