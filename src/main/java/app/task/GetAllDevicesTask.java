/*
 * Requests the program list from the device with the SOAP action u:GetAllD2D, parses the XML reply
 * with a pull parser that feeds ProgramXmlParser2, and delivers the result to the ProgramViewModel
 * that owns the listener. An error from the request or the parse is posted to the view model;
 * otherwise the filled ProgramFolder is posted to the main thread. The callback must be a
 * ProgramUpdateListener, since it is cast to reach its owner.
 */
package app.task;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import common.text.StringUtils;
import app.isy.soap.client.SoapRequest;
import app.nodes.programs.ui.ProgramUpdateListener;
import app.nodes.programs.ui.ProgramUpdateRunnable;
import app.nodes.programs.ui.ProgramViewModel;
import app.program.parse.ProgramFolder;
import app.program.parse.ProgramXmlParser2;
import app.util.ErrorResponse;

public final class GetAllDevicesTask implements Runnable {
    public final TaskLauncher launcher;
    public final String address;
    public final long timeout;
    public final ProgramFolder.ProgramFolderListener callback;

    public GetAllDevicesTask(TaskLauncher launcher, String address, long timeout, ProgramFolder.ProgramFolderListener callback) {
        this.launcher = launcher;
        this.address = address;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void run() {
        Application application = launcher.app;
        ProgramFolder folder = new ProgramFolder(address, timeout);
        SoapRequest response = SoapRequest.execute(application, address, timeout, "u:GetAllD2D", new ArrayList<>());
        // The request error is stored first so that an empty or missing body skips the parse and
        // leaves that error as the folder's result.
        folder.source = response.error;
        String body = response.response;
        folder.xml = body;
        if (body != null && !body.isEmpty()) {
            String xml = folder.xml;
            ProgramXmlParser2 parser = new ProgramXmlParser2(address);
            try {
                if (TextUtils.isEmpty(xml)) {
                    parser.host = ErrorResponse.internalError("xml is empty");
                }
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                parser.parser = factory.newPullParser();
                parser.parser.setInput(new StringReader(xml));
                // Pull loop: start and end tags go to the parser's handlers, text is buffered in
                // currentText for the next end tag, and currentText is cleared after each end tag
                // so stale text is not carried past the element that closes.
                for (int eventType = parser.parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.parser.next()) {
                    String name = parser.parser.getName();
                    if (eventType == XmlPullParser.START_TAG) {
                        parser.onStartTag(name);
                    } else if (eventType == XmlPullParser.END_TAG) {
                        parser.onEndTag(name);
                        parser.currentText = null;
                    } else if (eventType == XmlPullParser.TEXT) {
                        parser.currentText = parser.parser.getText();
                    }
                }
            } catch (Exception e) {
                // Any exception from the factory, setInput or the tag handlers becomes the parse
                // error, replacing whatever the parser held.
                parser.host = StringUtils.prefixedError("Could not parse document: ", e);
            }
            // After a parse, the parser's error overrides the request error; null here means
            // success.
            folder.source = parser.host;
            folder.items = parser.triggers;
        }
        String tag = ProgramFolder.tag;
        StringBuilder builder = StringUtils.newBuilder("returning: ");
        StringUtils.logSize(folder.items, builder, tag);

        ProgramViewModel viewModel = ((ProgramUpdateListener) callback).owner;
        ErrorResponse error = folder.source;
        if (error != null) {
            viewModel.postError(error);
        } else if (viewModel.application != null) {
            // Success is posted through a Handler on the main looper, so the view model update
            // runs on the UI thread; if the view model has no application, nothing is delivered.
            new Handler(viewModel.application.getMainLooper()).post(new ProgramUpdateRunnable(viewModel, folder));
        }
    }
}
