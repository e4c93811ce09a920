/*
 * Fetches a scene's link definition for one group and controller and parses the returned XML into
 * a SceneDefinition. It then resolves each command's link against the loaded scene and delivers
 * the outcome to a SceneLinksViewModel. Each stage runs only when the stage before it left no
 * error. The listener passed in is never called directly; it only supplies the view model.
 */
package app.task;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.node.address.NodeInfoRequest;
import app.scene.Scene;
import app.scene.editor.links.LinkResultPoster;
import app.scene.editor.links.SceneDefinitionListenerImpl;
import app.scene.editor.links.SceneLinksViewModel;
import app.scene.parse.DefinitionParser;
import app.scene.parse.SceneDefinition;
import app.util.ErrorResponse;
import common.text.StringUtils;

public final class SceneLinksTask implements Runnable {
    public final TaskLauncher context;
    public final String accountId;
    public final long deviceId;
    public final String groupId;
    public final String controllerId;
    public final SceneDefinition.Listener callback;

    public SceneLinksTask(TaskLauncher context, String accountId, long deviceId,
                          String groupId, String controllerId,
                          SceneDefinition.Listener callback) {
        this.context = context;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.groupId = groupId;
        this.controllerId = controllerId;
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskLauncher runner = this.context;
        String accountId = this.accountId;
        long deviceId = this.deviceId;
        String groupId = this.groupId;
        String controllerId = this.controllerId;
        SceneDefinition.Listener callback = this.callback;

        Application application = runner.app;

        SceneDefinition definition = new SceneDefinition(accountId);

        // For groupId 1001 and controllerId 2 the path is /rest/links/groups/1001/controllers/2.
        // It is fetched with the synchronous fetchNodeInfo on this thread.
        String url = "/rest/links/groups/" + groupId + "/controllers/" + controllerId;

        NodeInfoRequest response = NodeInfoRequest.fetchNodeInfo(application, accountId, deviceId, url);

        // The fetch error and raw body are copied onto the fallback definition, which is what gets
        // reported unless a parsed definition replaces it.
        definition.error = response.result;
        definition.kind = response.body;

        if (definition.error == null) {
            DefinitionParser parser = new DefinitionParser(accountId);

            try {
                // An empty body records an error but parsing still goes ahead. If the parser then
                // throws, the catch replaces this message with the parse message.
                if (TextUtils.isEmpty(response.body)) {
                    parser.error = ErrorResponse.internalError("xml is empty");
                }

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);

                parser.parser = factory.newPullParser();
                parser.parser.setInput(new StringReader(response.body));

                // The element name is read on every event, and parser.text keeps only the latest
                // text node, overwritten on each TEXT event.
                for (int eventType = parser.parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.parser.next()) {
                    String name = parser.parser.getName();

                    if (eventType == XmlPullParser.START_TAG) {
                        parser.handleStartTag(name);
                    } else if (eventType == XmlPullParser.END_TAG) {
                        parser.handleEndTag(name);
                    } else if (eventType == XmlPullParser.TEXT) {
                        parser.text = parser.parser.getText();
                    }
                }
            } catch (Exception e) {
                parser.error = StringUtils.toError("Could not parse document: ", e);
            }

            // The fetch error was null to reach this point, so this sets the definition's error to
            // the parse outcome.
            definition.error = parser.error;

            if (definition.error == null) {
                SceneDefinition parsed = parser.definition;

                if (parsed == null) {
                    definition.error = ErrorResponse.internalError("Could not get Scene Links Object");
                } else {
                    // The scene is loaded for groupId with the same account and device, and its
                    // result field carries any load error into parsed.error.
                    parsed.scene = Scene.loadScene(application,accountId,deviceId,groupId);

                    ErrorResponse sceneError = parsed.scene.result;

                    if (sceneError != null) {
                        parsed.error = sceneError;
                    } else {
                        parsed.scene.findLink(parsed.root.name);

                        for(SceneDefinition.Command command: parsed.root.commands) {
                            command.link = parsed.scene.findLink(command.name);
                        }
                    }

                    // From here on, the parsed definition, including any scene error, decides
                    // between error and success.
                    definition = parsed;
                }
            }
        }

        // The callback must be a SceneDefinitionListenerImpl, or this cast throws ClassCastException.
        SceneLinksViewModel viewModel = ((SceneDefinitionListenerImpl) callback).viewModel;

        ErrorResponse error = definition.error;

        // Errors go to postError on the current thread. A success is posted to the main looper and
        // is dropped if the view model has no application.
        if (error != null) {
            viewModel.postError(error);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new LinkResultPoster(viewModel, definition));
        }
    }
}
