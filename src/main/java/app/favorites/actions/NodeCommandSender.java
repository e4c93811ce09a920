/*
 * Sends one command for the node of fragment.selectedFavorite to its hub over REST, on whatever
 * thread runs it. It resolves the hub connection through HubDataReader, builds a path from the
 * node type and fetches it with SoapRequest. Any message or error is shown through
 * MainThreadRunner, and the loading flag raised at the start is cleared on both success and
 * failure.
 */
package app.favorites.actions;

import android.util.Log;

import app.model.NodeType;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.MainThreadRunner;
import app.util.ItemRecord;
import app.util.ServerConfig;

import java.net.URL;

public class NodeCommandSender
        implements Runnable {

    public final NodeType nodeType;

    public final String command;

    public final FavoritesClickListener outer;

    public NodeCommandSender(FavoritesClickListener outer, String command, NodeType nodeType) {
        this.outer = outer;
        this.command = command;
        this.nodeType = nodeType;
    }

    @Override
    public void run() {
        try {
            outer.fragment.loadingIndicator.setFlagDeferred(command, true);
            HubDataReader hubDataReader = new HubDataReader();
            // The hub id of the selected node picks the hub record, and resolveConnection yields
            // the base path plus the version and description values that are passed to
            // SoapRequest.
            ItemRecord itemRecord = hubDataReader.getHubList(outer.fragment.requireContext(), outer.fragment.selectedFavorite.systemData.hubId)
                    .resolveConnection(outer.fragment.requireContext());

            int nodeTypeOrdinal = this.nodeType.ordinal();
            String str = null;
            // Node type ordinals 1 and 2 use the node command path, 3 the program path with the
            // command appended, and 8 a networking resource path that leaves out the command. Any
            // other type throws, which the catch reports as an error; address 12 with DON gives
            // /rest/nodes/12/cmd/DON.
            if (nodeTypeOrdinal != 1 && nodeTypeOrdinal != 2) {
                if (nodeTypeOrdinal == 3) {
                    str = "/rest/programs/" + outer.fragment.selectedFavorite.systemData.nodeAddress + "/" + command;
                } else if (nodeTypeOrdinal != 8) {
                    throw new IllegalArgumentException("Notify Developer -- Could not match node type enum");
                } else {
                    str = "/rest/networking/resources/" + outer.fragment.selectedFavorite.systemData.nodeAddress;
                }
            } else {
                str = "/rest/nodes/" + outer.fragment.selectedFavorite.systemData.nodeAddress + "/cmd/" + command;
            }

            URL url = UrlUtils.toUrl(itemRecord.path + str);

            Log.v(this.outer.tag, "url is: " + url);
            ServerConfig response = new SoapRequest(url, itemRecord.version, itemRecord.description, 1).fetch();

            // A response whose port field is 1 has its host text shown to the user.
            if (response.port == 1) {
                MainThreadRunner.runOnMainWithListener(response.host, outer.fragment.requireContext(), null);
            }
            outer.fragment.loadingIndicator.setFlagDeferred(command, false);
        } catch (Exception e) {
            MainThreadRunner.runOnMainWithListener("Error: " + e, outer.fragment.getContext(), null);
            outer.fragment.loadingIndicator.setFlagDeferred(command, false);
        }
    }
}
