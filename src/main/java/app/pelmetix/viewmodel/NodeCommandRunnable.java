/*
 * Sends one command for the node shown on the dashboard as a REST request to that node's hub, on
 * whatever thread runs it. It resolves the hub connection, builds a path from the node type and
 * performs the request. The loading flag keyed by the command is cleared whether the request
 * succeeds or throws.
 */
package app.pelmetix.viewmodel;

import android.content.Context;
import android.util.Log;

import common.text.StringUtils;
import app.model.NodeType;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.ItemRecord;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

import java.net.URL;

public final class NodeCommandRunnable implements Runnable {
    public final PelmeTixClickListener holder;
    public final String command;

    public NodeCommandRunnable(PelmeTixClickListener holder, String command) {
        this.holder = holder;
        this.command = command;
    }

    @Override
    public final void run() {
        try {
            PelmeTix dashboard = holder.dashboard;
            // With no dashboard, nothing is sent and no flag is raised.
            if (dashboard != null) {
                dashboard.loadingIndicator.setFlagDeferred(command, true);
                // The hub is looked up by the node's hubId and resolved to a connection record.
                // Its path is the URL base, and its version and description are passed to the
                // request.
                ItemRecord config = new HubDataReader()
                        .getHubById(holder.dashboard.requireContext(), holder.dashboard.nodeInfo.hubId)
                        .resolveConnection(holder.dashboard.requireContext());
                NodeType type = holder.dashboard.nodeInfo.nodeType;
                if (type == null) {
                    throw new IllegalArgumentException("Notify Developer -- Could not match node type enum");
                }
                // The REST path depends on the kind of node
                int ordinal = type.ordinal();
                String path;
                // Ordinals 1 and 2 share the node command path. Ordinal 3 uses the programs path
                // with the command appended, and ordinal 8 addresses a networking resource without
                // the command. For example, ordinal 1 with address "A1" and command "on" gives
                // "/rest/nodes/A1/cmd/on".
                if (ordinal != 1 && ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 8) {
                            throw new IllegalArgumentException("Notify Developer -- Could not match node type enum");
                        }
                        path = "/rest/networking/resources/" + holder.dashboard.nodeInfo.nodeAddress;
                    } else {
                        path = "/rest/programs/" + holder.dashboard.nodeInfo.nodeAddress + "/" + command;
                    }
                } else {
                    path = "/rest/nodes/" + holder.dashboard.nodeInfo.nodeAddress + "/cmd/" + command;
                }
                URL url = UrlUtils.toUrl(config.path + path);
                Log.v(holder.logTag, "url is: " + url);
                ServerConfig response = new SoapRequest(url, config.version, config.description, 1).fetch();
                // Only a port of 1 (a failed request) shows the response text. Other ports are silent.
                if (response.port == 1) {
                    MainThreadRunner.runOnMainWithListener(response.host, holder.dashboard.requireContext(), null);
                }
                // This is reached only when the request did not throw; otherwise the catch below
                // clears the flag.
                holder.dashboard.loadingIndicator.setFlagDeferred(command, false);
            }
        } catch (Exception e) {
            // Every failure, including an unmatched node type, ends up here as a message (while
            // the dashboard is attached) and clears the loading entry.
            Context context = holder.dashboard.getContext();
            if (context != null) {
                MainThreadRunner.runOnMainWithListener(StringUtils.concat("", e), context, null);
            }
            holder.dashboard.loadingIndicator.setFlagDeferred(command, false);
        }
    }
}
