/*
 * Parses hub XML into Scene objects with an XmlPullParser, keeping the open scene, the open link
 * and the latest text in fields shared by handleStartTag and handleEndTag. A group element starts
 * a Scene, members resets its link list, each link element becomes a SceneLink whose id is the
 * element's text, and a closing group adds the scene to scenes. Any exception while parsing,
 * including the one thrown for a node element, is caught and stored in error, so callers check
 * error before using scene or scenes.
 */
package app.scene;

import android.text.TextUtils;

import app.util.ErrorResponse;

import common.text.StringUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SceneParser
{
    public final String sceneId;

    public XmlPullParser parser;
    /**
     * The most recently started group; after parsing it is the last scene, which Scene.loadScene
     * uses.
     */
    public Scene scene;
    public Scene.SceneLink link;

    /**
     * Text of the latest TEXT event since the previous end tag, or null; end tags read it before
     * it is cleared.
     */
    public String text;

    public List<Scene> scenes = new ArrayList<>();
    public ErrorResponse error;


    public SceneParser(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * t becomes the sceneId of every Scene this parser creates.
     */
    public static SceneParser parse(String t, String xml) {
        SceneParser sceneParser = new SceneParser(t);

        try {
            // Recording this error does not stop parsing; an exception raised later overwrites it.
            if (TextUtils.isEmpty(xml)) {
                sceneParser.error = ErrorResponse.internalError("xml is empty");
            }

            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns local names, so prefixed elements still match
            // the tag constants.
            parserFactory.setNamespaceAware(true);
            sceneParser.parser = parserFactory.newPullParser();
            sceneParser.parser.setInput(new StringReader(xml));

            int eventType = sceneParser.parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for TEXT events, so only START_TAG and END_TAG pass a name to a
                // handler.
                String tag = sceneParser.parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        sceneParser.handleStartTag(tag);
                        break;
                    case XmlPullParser.TEXT:
                        sceneParser.text = sceneParser.parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        sceneParser.handleEndTag(tag);
                        // Cleared so text from one element cannot reach a later end tag that has
                        // no text of its own.
                        sceneParser.text = null;
                        break;
                }
                eventType = sceneParser.parser.next();
            }
        }
        catch (Exception e) {
            sceneParser.error = StringUtils.toError("Could not parse document: ", e);
        }
        return sceneParser;
    }
    public final void handleEndTag(String tag) {
        switch (tag) {
            case Tag_FAMILY:
                // Throws NullPointerException when no group was started, which parse turns into
                // error.
                Objects.requireNonNull(scene);
                break;

            case Tag_PARENT:
                Objects.requireNonNull(scene.members);
                break;

            // Needs an open link and an open scene; otherwise the NullPointerException ends
            // parsing with error.
            case Tag_LINK:
                link.id = text;
                scene.links.add(link);
                link = null;
                break;
            case Tag_MEMBERS:
                break;

            case Tag_NAME:
                scene.name = text;
                break;

            case Tag_ADDRESS:
                scene.address = text;
                break;
            case Tag_PNODE:
                Objects.requireNonNull(scene);
                break;
            case Tag_ELK_ID:
                Objects.requireNonNull(scene);
                break;
            case Tag_DEVICEGROUP:
                Objects.requireNonNull(scene);
                break;

            case Tag_GROUP:
                // scene is not reset here, so after parsing it still refers to the last group.
                scenes.add(scene);
                break;
        }
    }
    public final void handleStartTag(String tag) {
        switch (tag) {
            case Tag_NODE:
                // An address that resolves to a single node ends parsing here; parse stores the
                // message in error.
                throw new IllegalArgumentException("Address belongs to a Node not a Scene");

            case Tag_GROUP:
                scene = new Scene(sceneId);
                parser.getAttributeValue(null, "flag");
                parser.getAttributeValue(null, "nodeDefId");
                break;
            case Tag_MEMBERS:
                // Replaces any links gathered by an earlier members element in the same group.
                scene.links = new ArrayList<>();
                break;

            case Tag_PARENT:
                parser.getAttributeValue(null, "type");
                Objects.requireNonNull(scene.members);
                break;
            case Tag_LINK:
                link = new Scene.SceneLink();
                // type stays null when the attribute is absent; SceneLink.compareTo then treats
                // the link as equal to any other.
                link.type = parser.getAttributeValue(null, "type");
                break;
            case Tag_NAME:

                break;
            case Tag_ADDRESS:

                break;

            case Tag_PNODE:
            case Tag_FAMILY:
            case Tag_DEVICEGROUP:
            case Tag_ELK_ID:
        }
    }

    // Supported Nodes
    private static final String Tag_NODE    = "node";
    /**
     * The switch statements match these names case-sensitively, so ELK_ID must appear exactly as
     * written.
     */
    private static final String Tag_GROUP   = "group";
    private static final String Tag_FAMILY  = "family";
    private static final String Tag_MEMBERS = "members";
    private static final String Tag_PARENT  = "parent";
    private static final String Tag_LINK    = "link";
    private static final String Tag_DEVICEGROUP = "deviceGroup";

    // Supported Node values
    private static final String Tag_NAME    = "name";
    private static final String Tag_ADDRESS = "address";
    private static final String Tag_PNODE   = "pnode";
    private static final String Tag_ELK_ID  = "ELK_ID";
}
