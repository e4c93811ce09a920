/*
 * Loads one scene from the hub: fetches "/rest/nodes/<address>/?members=true", parses the body
 * with SceneParser, then fetches a NodeInfo for each link and sorts the links by numeric type,
 * highest first. Errors travel in the result field rather than as exceptions, so callers check
 * result before using the scene.
 */
package app.scene;

import android.content.Context;

import app.node.address.NodeInfoRequest;
import app.node.xml.NodeInfo;
import app.util.ErrorResponse;

import common.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Scene
{
    public final String sceneId;

    public ErrorResponse result;
    public String title;
    public String name;
    public String address;
    public SceneMembers members;

    /**
     * Filled by SceneParser from members and link elements, then sorted in place by loadScene.
     */
    public List<SceneLink> links;

    public static class SceneMembers
    {

    }
    public static class SceneLink implements Comparable
    {

        public String id;
        public String type;

        public NodeInfo property;

        // Orders links by numeric type, highest first.
        @Override
        public int compareTo(Object o) {

            // Raw Comparable, so comparing with anything other than a SceneLink throws
            // ClassCastException.
            SceneLink other = (SceneLink) o;

            // A null or non-integer type is logged and compares equal; Collections.sort is stable,
            // so such links keep their parsed order. Example: types "2" and "16" sort as 16, then
            // 2.
            try {
                int otherInt = Integer.parseInt(other.type);
                int thisInt = Integer.parseInt(this.type);
                if (thisInt > otherInt) {
                    return -1;
                } else if (thisInt < otherInt) {
                    return 1;
                } // Else ==, no sorting required
            } catch (NumberFormatException nfe) {
                StringUtils.logError("Could not compare: ", nfe, TAG);
            }
            return 0;
        }
    }

    public Scene(String sceneId) {
        this.sceneId = sceneId;
        members = new SceneMembers();
        links = new ArrayList<>();
    }

    public static Scene loadScene(Context context, String hubId, long lastWriteTime, String address) {
        // Carries only errors and the raw body as title; on success loadScene returns the parsed
        // scene instead, whose result stays null and whose title is unset.
        Scene scene = new Scene(hubId);

        NodeInfoRequest nodeInfoRequest = NodeInfoRequest.fetchNodeInfo(context, hubId, lastWriteTime,
                StringUtils.concat("/rest/nodes/", address, "/?members=true"));
        scene.result = nodeInfoRequest.result;
        scene.title = nodeInfoRequest.body;
        if (scene.result != null) {
            return scene;
        }

        // Each parsed scene takes hubId as its sceneId.
        SceneParser sceneParser = SceneParser.parse(hubId, nodeInfoRequest.body);
        scene.result = sceneParser.error;
        if (scene.result != null) {
            return scene;
        }

        Scene theScene = sceneParser.scene;
        if (theScene == null) {
            scene.result = ErrorResponse.internalError("Could not get Scene object");
            return scene;
        }
        for (SceneLink link: theScene.links) {
            // One fetch per link, made before sorting; each link's id is the text of its link
            // element.
            link.property = NodeInfo.fetch(context, hubId, lastWriteTime, link.id);
        }
        Collections.sort(theScene.links);
        return  theScene;
    }

    public SceneLink findLink(String linkAddress) {
        for (SceneLink link : links) {
            if (link.id.equals(linkAddress)) {
                return link;
            }
        }
        // Never returns null: an unknown address yields a fresh, empty SceneLink that is not added
        // to links.
        return new SceneLink();
    }

    public static final String TAG = "c";

    public interface SceneListener {

    }

}
