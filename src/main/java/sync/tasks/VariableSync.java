/*
 * Syncs the variables family the same way as the other families, using its own three files. Node
 * definitions are saved first, then editors go to EditorLoader, then NLS text goes to NlsSyncer. A
 * status line is posted before each step. A failed read or parse gives an empty list, so the later
 * steps still run.
 */
package sync.tasks;

import android.content.Context;

import c.c.app.isy.events.SyncListener;
import app.editor.model.EditorObject;
import app.editor.parse.EditorLoader;
import app.nls.store.NlsObject;
import app.nls.store.NlsSyncer;
import app.sync.nodedef.NodeDefSaver;
import app.nodedef2.NodeDef;
import app.profile.Profile;
import app.model.NodeFamily;

import java.util.ArrayList;

public class VariableSync {

    public static void syncVariables(Context c, SyncListener sd, Long hubId, long lastSyncTime) {

        // family id of the variable profile
        Profile profile = new Profile(hubId, String.valueOf(1001L), "1");

        sd.postStatus(hubId, "Getting Node Definition Objects for : " + NodeFamily.Variables + " ");
        // One fetcher is shared by the three steps; it keeps only a log tag.
        ObjectFetcher objectFetcher = new ObjectFetcher();
        ArrayList<NodeDef> nodeDefs = objectFetcher.loadNodeDefs(c, profile, sd, hubId, "VariableNodeDefXML.xml");

        // Receives an empty list if the node definition file failed to load.
        NodeDefSaver saver = NodeDefSaver.create(c, nodeDefs, lastSyncTime, sd, profile);
        saver.saveNodeDefs();

        sd.postStatus(hubId,"Getting Editor Objects for : " + NodeFamily.Variables + " ");
        ArrayList<EditorObject> editorObjects = objectFetcher.loadEditors(c, profile,
                sd, hubId, "VariableEditorXML.xml");
        // Editors are stored with the same lastSyncTime and profile as the node definitions.
        EditorLoader.loadEditors(c, hubId, editorObjects, lastSyncTime, sd, profile);

        sd.postStatus(hubId, "Getting NLS Objects for : " + NodeFamily.Variables + " ");

        ArrayList<NlsObject> nlsObjects = objectFetcher.loadNlsObjects(c, profile, sd, hubId, "VariableNlsTXT.txt");
        // The NLS list holds at most one object, with language and region fixed by the fetcher.
        NlsSyncer.syncNls(c, hubId, nlsObjects, lastSyncTime, sd, profile);

    }
}
