/*
 * Sends the first parameter's value and unit to every node address listed for the node id in the
 * extras. The requests go one after another, and progress is updated before each one. The activity
 * finishes after the last request. An exception stops the loop, so the remaining nodes are
 * skipped, and the error is reported with the value.
 */
package app.editor.pickers;

import android.content.Context;
import android.util.Log;

import app.program.model.ProgramRecord;
import app.provider.query.NodeAddressLookup;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.ItemRecord;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.old.EditorMultipleParamsActivityVersionTwo;

import java.net.URL;
import java.util.ArrayList;

public class SendToAllNodes implements Runnable {

    public final EditorMultipleParamsActivityVersionTwo activity;

    public SendToAllNodes(EditorMultipleParamsActivityVersionTwo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String uomValue;
        Long commandValue;

        // Only the first parameter is used. If paramItems is empty this call throws before the try
        // block below.
        ProgramRecord paramItem = activity.paramItems.get(0);
        uomValue = paramItem.status;
        commandValue = paramItem.nextRunTime;

        try {
            Context context = this.activity.getApplicationContext();
            long nodeId = activity.intentExtras.getLong("BUNDLE_KEY_NODE_ID_LONG");
            ArrayList<String> nodeAddresses = NodeAddressLookup.listNodeAddresses(context, nodeId);

            ItemRecord hubItem = new HubDataReader().getHubList(activity, activity.intentExtras.getLong("BUNDLE_KEY_HUB_ID_LONG"))
                    .resolveConnection(activity);

            String command = activity.intentExtras.getString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_ID_STRING");

            String queryString;

            for (String nodeAddress : nodeAddresses) {
                activity.runOnUiThread(new ProgressBarUpdater(activity, String.valueOf(commandValue), true));

                // Example: address "A", command "C", value 5 and unit "4" give
                // "/rest/nodes/A/cmd/C/5/4". A null value or unit appears as the text "null".
                queryString = "/rest/nodes" + '/' + nodeAddress + "/cmd/" + command + '/' + commandValue + '/' + uomValue;

                URL url = UrlUtils.toUrl(hubItem.path + queryString);
                Log.v(activity.tag, "url is: " + url);

                SoapRequest soapRequest = new SoapRequest(url, hubItem.version, hubItem.description, 1);
                // The fetch result is ignored, so only an exception stops the loop.
                soapRequest.fetch();
            }
            activity.finish();
        } catch (Exception e) {
            // The error text puts the value directly after the exception text, with no separator.
            MainThreadRunner.runOnMainWithListener("Error: " + e + commandValue, this.activity, null);
        }
    }
}
