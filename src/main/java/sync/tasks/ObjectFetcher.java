/*
 * Reads a named text through AssetReader and turns it into model objects with the matching parser,
 * one method each for editors, NLS text and node definitions. Each method catches read errors, and
 * the XML methods also catch XmlPullParserException. On such an error it logs the exception, posts
 * an error naming the family and instance, and returns its list. The returned list is never null
 * and is empty after a failure. Other runtime exceptions propagate to the caller.
 */
package sync.tasks;

import android.content.Context;
import android.util.Log;

import app.util.AssetReader;
import c.c.app.isy.events.SyncListener;
import app.editor.model.EditorObject;
import app.editor.parse.EditorXmlParser;
import app.nls.data.NlsParser;
import app.nls.store.NlsObject;
import app.sync.nodedef.NodeDefXmlParser;
import app.nodedef2.NodeDef;
import app.profile.Profile;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ObjectFetcher {

    /**
     * Per-instance log tag, "ObjectFetcher".
     */
    public String tag = ObjectFetcher.class.getSimpleName();

    public ArrayList<EditorObject> loadEditors(Context c, Profile p, SyncListener sd,
                                               Long hubId, String filename) {
        ArrayList<EditorObject> editorObjects = new ArrayList<>();

        try {
            String xmlFileText = AssetReader.readAssetText(c, filename);
            // Results are copied into the list created above, so a null result from the parser
            // becomes an empty list.
            ArrayList<EditorObject> objects = EditorXmlParser.parseEditors(hubId, p.family, p.id, xmlFileText);
            if(objects != null) {
                for(EditorObject obj : objects) {
                    editorObjects.add(obj);
                }
            }
        } catch (IOException e)
        {
            Log.e(tag, "Exception ", e);
            sd.postError(hubId, "ERROR for family: "+p.family + ": " + e + ". Instance: " + p.id);
        } catch (XmlPullParserException e) {
            Log.e(tag, "Exception ", e);
            sd.postError(hubId, "ERROR for family: "+p.family+ ": " + e + ". Instance: " + p.id);
        }

        return editorObjects;
    }

    public ArrayList<NlsObject> loadNlsObjects(Context c, Profile p,
                                     SyncListener sd, Long hubId, String filename) {
        ArrayList<NlsObject> nlsObjects = new ArrayList<>();

        try {
            String nlsFileText = AssetReader.readAssetText(c, filename);

            // Language and region are fixed here and do not depend on filename. "EN_US.TXT" splits
            // at the first underscore into "EN" and "US.TXT", and then at the first dot, which
            // gives region "US".
            String langRegion = "EN_US.TXT";
            String[] langRegionParts = langRegion.split("_", 2);
            String lang = langRegionParts[0];
            String regionTxt = langRegionParts[1];

            String[] regionParts = regionTxt.split("\\.", 2);
            String region = regionParts[0];

            // The parser also receives the listener and profile; a null result is dropped, so the
            // list holds zero or one object.
            NlsObject nlsObject = NlsParser.parseNls(hubId,
                    p.family,
                    p.id,
                    lang, region, nlsFileText,
                    sd, p);
            if(nlsObject != null) {
                nlsObjects.add(nlsObject);
            }

        }
        catch (IOException e)
        {
            Log.e(tag, "Exception ", e);
            sd.postError(hubId, "ERROR for family: "+p.family+ ": " + e + ". Instance: " + p.id);

        }

        return nlsObjects;

    }

    public ArrayList<NodeDef> loadNodeDefs(final Context c, Profile p, SyncListener sd,
                                           Long hubId, String filename) {

        ArrayList<NodeDef> nodeDefObjects = new ArrayList<NodeDef>();

        try {
            String xmlFileText = AssetReader.readAssetText(c, filename);
            // Unlike the editor parser, this one also receives the listener.
            ArrayList<NodeDef> objects = NodeDefXmlParser.parseNodeDefs(sd, hubId, p.family, p.id, xmlFileText);
            if(objects != null) {
                for(NodeDef obj : objects) {
                    nodeDefObjects.add(obj);
                }
            }

        } catch (IOException e)
        {
            Log.e(tag, "Exception ", e);
            sd.postError(hubId, "ERROR for family: "+p.family + ": " + e + ". Instance: " + p.id);
        } catch (XmlPullParserException e) {
            Log.e(tag, "Exception ", e);
            sd.postError(hubId, "ERROR for family: "+p.family+ ": " + e + ". Instance: " + p.id);
        }
        // Logs the count, which is 0 after a failure.
        Log.v(tag,"nodeDefObjects.size: " + nodeDefObjects.size());

        return nodeDefObjects;
    }
}
