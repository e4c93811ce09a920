package ui.sqllist;

import b.n.p;
import b.n.x;

import java.util.ArrayList;

/*
 * This is a ViewModel holding the messages shown when no hubs are available
 * and the rows of the hubs.
 */
public class HubsViewModel extends x {

    public p<String> noHubsMessage;
    public p<String> addHubHint;
    public p<ArrayList<String[]>> hubRows;

    /**
     * The two message texts are fixed when the model is created, and hubRows gets no initial value
     * here.
     */
    public HubsViewModel() {
        noHubsMessage = new p<>();
        noHubsMessage.h("No Hubs Available");
        addHubHint = new p<>();
        addHubHint.h("Select Add from the top menu to get started");
        hubRows = new p<>();
    }
}
