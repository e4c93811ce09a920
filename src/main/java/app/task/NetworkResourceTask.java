/*
 * Fetches the device's network resource list from /rest/networking/resources, parses the XML into
 * NetRuleEntry rules with NetConfigHandler, and picks the rule whose id equals the requested
 * resource address. The outcome travels in one NetRuleEntry: either the matched rule, tagged with
 * the device address, or the placeholder created at the start carrying an error. That entry goes
 * to the NetworkResourceViewModel behind the callback, which must be a NodeInfoCallback.
 */
package app.task;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import common.text.StringUtils;
import app.networkresource.ui.NetworkResourceViewModel;
import app.networkresource.ui.NodeInfoCallback;
import app.networkresource.ui.NodeInfoPoster;
import app.node.address.NodeInfoRequest;
import app.util.ErrorResponse;
import net.torranor.NetConfigHandler;
import net.torranor.NetRuleEntry;

public final class NetworkResourceTask implements Runnable {
    public final TaskLauncher launcher;
    public final String address;
    public final long timeout;
    public final String resourceAddress;
    public final NetRuleEntry.NetRuleEntryCallback callback;

    public NetworkResourceTask(TaskLauncher launcher, String address, long timeout, String resourceAddress, NetRuleEntry.NetRuleEntryCallback callback) {
        this.launcher = launcher;
        this.address = address;
        this.timeout = timeout;
        this.resourceAddress = resourceAddress;
        this.callback = callback;
    }

    @Override
    public void run() {
        Application application = launcher.app;
        // Placeholder that is returned only when something fails; the error is carried in its
        // server field.
        NetRuleEntry entry = new NetRuleEntry(address);
        // Starts empty so the size log and the search below still work when the fetch or parse
        // failed.
        List<NetRuleEntry> list = new ArrayList<>();
        NodeInfoRequest request = NodeInfoRequest.fetchNodeInfo(application, address, timeout, "/rest/networking/resources");
        ErrorResponse error = request.result;
        if (error == null) {
            String body = request.body;
            // An empty or missing body is treated as an error rather than as an empty list, so it
            // reports a distinct message instead of a failed match.
            if (body != null && !TextUtils.isEmpty(body)) {
                String xml = request.body;
                NetConfigHandler handler = new NetConfigHandler();
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    handler.parser = factory.newPullParser();
                    handler.parser.setInput(new StringReader(xml));
                    for (int eventType = handler.parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = handler.parser.next()) {
                        String name = handler.parser.getName();
                        if (eventType == XmlPullParser.START_TAG) {
                            handler.startElement(name);
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // Text is not reset here, so handler.text keeps the last text node
                            // until the next TEXT event.
                            handler.endElement(name);
                        } else if (eventType == XmlPullParser.TEXT) {
                            handler.text = handler.parser.getText();
                        }
                    }
                } catch (IOException | XmlPullParserException e) {
                    Log.e(NetConfigHandler.TAG, "XmlPullParserException ", e);
                    // A parse failure is logged and stored on the handler, where it is read back
                    // just below together with the rules.
                    handler.server = ErrorResponse.internalError("" + e);
                }
                // The handler's error and rules replace the defaults; a non-null error here skips
                // the search.
                error = handler.server;
                list = handler.rules;
            } else {
                error = ErrorResponse.internalError("Network Resource data is empty");
            }
        }
        String tag = NetRuleEntry.TAG;
        StringUtils.logSize(list, StringUtils.newBuilder("list size "), tag);

        if (error == null) {
            NetRuleEntry match = null;
            // Linear search where the first match wins; e.g. with ids a, b, b and resourceAddress
            // b, the first entry with id b is returned.
            for (NetRuleEntry candidate : list) {
                if (candidate.id.equals(resourceAddress)) {
                    match = candidate;
                    break;
                }
            }
            if (match == null) {
                entry.server = ErrorResponse.internalError("Could not get network resource matching address");
            } else {
                // The matched rule is stamped with the device address before it replaces the
                // placeholder.
                match.key = address;
                entry = match;
            }
        } else {
            entry.server = error;
        }

        NetworkResourceViewModel viewModel = ((NodeInfoCallback) callback).viewModel;
        ErrorResponse result = entry.server;
        if (result != null) {
            viewModel.reportError(result);
        } else if (viewModel.application != null) {
            // A matched entry is posted to the main looper via NodeInfoPoster; with no application
            // on the view model it is not delivered.
            new Handler(viewModel.application.getMainLooper()).post(new NodeInfoPoster(viewModel, entry));
        }
    }
}
