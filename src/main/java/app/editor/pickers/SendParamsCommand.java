/*
 * Builds one REST command from all edited parameters and sends it on a background thread. It shows
 * progress, resolves the hub connection, and builds a path of the form
 * /rest/nodes/address/cmd/command. Each parameter that has a unit is then appended, either as path
 * segments or as a query parameter. The request is sent through SoapRequest, and any exception is
 * reported through MainThreadRunner with the command text.
 */
package app.editor.pickers;

import android.util.Log;

import app.model.NodeType;
import app.editor.range.EditorRange;
import app.program.model.ProgramRecord;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.ItemRecord;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import com.telrenix.udmobile.activities.old.EditorMultipleParamsActivityVersionTwo;

import java.net.URL;

public class SendParamsCommand implements Runnable {
    public final String command;
    public final EditorMultipleParamsActivityVersionTwo activity;
    public final NodeType nodeType;

    public SendParamsCommand(EditorMultipleParamsActivityVersionTwo activity, String command, NodeType nodeType) {
        this.activity = activity;
        this.command = command;
        this.nodeType = nodeType;
    }

    @Override
    public void run() {
        try {
            // Progress is posted with runOnUiThread because this method runs on a worker thread.
            activity.runOnUiThread(new ProgressBarUpdater(activity, this.command, true));

            ItemRecord hubItem = new HubDataReader().getHubList(activity, this.activity.intentExtras.getLong("BUNDLE_KEY_HUB_ID_LONG"))
                    .resolveConnection(this.activity);

            String nodeAddress = this.activity.intentExtras.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");

            String directory;

            // Only Device maps to a directory. Every other type throws here, and the catch below
            // turns that into an error message.
            switch (nodeType) {
                case Device:
                    directory = "nodes";
                    break;
                default:
                    throw new IllegalArgumentException("Notify Developer -- Could not match node type enum");
            }

            String queryString = "/rest/" + directory + '/' + nodeAddress + "/cmd/" + command;

            // This flag tracks whether '?' has been written yet. It is kept separate from
            // paramIndex because a path-style parameter adds no query text.
            boolean thisIsTheFirstParam = true;
            // Index of the current param; only the first one may carry a null param ID
            int paramIndex = 0;

            for (ProgramRecord paramItem : this.activity.paramItems) {
                String paramIdentifier = paramItem.title;
                String uomValue = paramItem.status;
                Long commandValue = paramItem.nextRunTime;


                EditorRange editorRange = paramItem.type;
                Double scaleValue = null;

                String prec = editorRange.prec;
                Log.v(activity.tag, "prec is: " + prec);

                // When prec is null or "0" the raw value is sent. Otherwise the range scales it,
                // and if scaling returns null the raw value is used.
                if (prec != null && !prec.equals("0")) {
                    Log.v(activity.tag, "running prec");
                    String commandValueString = String.valueOf(commandValue);
                    scaleValue = editorRange.scaleValue(commandValueString);
                }

                String commandValueFormatted;

                if (scaleValue != null) {
                    commandValueFormatted = String.valueOf(scaleValue);
                } else {
                    // A null nextRunTime becomes the text "null".
                    commandValueFormatted = String.valueOf(commandValue);
                }


                // Parameters that have no unit are left out of the command altogether.
                if (uomValue != null) {
                    if (paramIdentifier.equals("NULL")) {
                        if (paramIndex != 0) {
                            // Path segments must come before any query text. This exception is
                            // reported by the catch block and nothing is sent.
                            throw new IllegalArgumentException("Only the first param may have a null param ID");
                        }
                        // Example: address "A", command "C", a first param ("NULL", unit "4",
                        // value 5) and a second param ("P", unit "7", value 2) give
                        // "/rest/nodes/A/cmd/C/5/4?P.uom7=2".
                        queryString += '/' + commandValueFormatted + '/' + uomValue;
                    } else {
                        if (!thisIsTheFirstParam) {
                            queryString += '&';
                        }

                        if (thisIsTheFirstParam) {
                            queryString += '?';
                            thisIsTheFirstParam = false;
                        }
                        queryString += paramIdentifier + ".uom" + uomValue + '=' + commandValueFormatted;
                    }
                }
                paramIndex++;
            }

            // The query is appended to the resolved hub path to form the full URL.
            URL url = UrlUtils.toUrl(hubItem.path + queryString);
            Log.v(activity.tag, "url is: " + url);

            SoapRequest soapRequest = new SoapRequest(url, hubItem.version, hubItem.description, 1);

            ServerConfig serverConfig = soapRequest.fetch();

            // When the returned port field is 1, the host text plus the command goes to
            // MainThreadRunner and the activity stays open. Otherwise the activity closes.
            if (serverConfig.port == 1) {
                MainThreadRunner.runOnMainWithListener(serverConfig.host + this.command, this.activity, null);
            } else {
                activity.finish();
            }

        } catch (Exception e) {
            // This catches both the argument errors thrown above and any failure in the lookup or
            // the request.
            MainThreadRunner.runOnMainWithListener("Error: " + e + ". " + this.command, this.activity, null);
        }
    }
}
