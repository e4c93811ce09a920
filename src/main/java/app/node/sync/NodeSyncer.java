/*
 * Builds a hub's full item list in one pass and stores each group through
 * app.storage.sync.NodeSyncer.SyncNodes. The fixed system folders are stored first, before any
 * remote request. Then the code fetches the nodes, programs, state and integer variables and, if
 * installed, the network resources. Devices get their property list from node-definition controls
 * held in the local content provider, with a remote property fetch as fallback. A failed stage is
 * reported through the listener and leaves that stage's list empty, so later stages still run and
 * nothing is stored for it.
 */
package app.node.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.enums.EnumMappings;
import c.c.app.isy.nodes.sync.FeatureChecker;
import app.model.DefaultItemsProvider;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.nodedef.controls.NodeDefControls;
import app.program.parse.ProgramHelper;
import app.program.parse.ProgramXmlParser;
import app.property.NodeProperty;
import app.property.PropertyFetcher;
import app.isy.database.DatabaseContract;
import app.provider.query.ConstantHolderC;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.util.ItemRecord;
import app.util.ServerConfig;
import c.c.app.isy.events.SyncListener;
import app.xml.parser.NodeXmlParser;

import net.torranor.NetRulesParser;
import net.torranor.NetRuleStub;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import variables.xml.VariableLoader;

public class NodeSyncer{
    /**
     * Used only as the hub key for SyncNodes; messages, new DeviceNode records and the
     * feature-table query use hub.timestamp instead.
     */
    public long                        hubId;
    public Context                     context;
    public SyncListener                listener;

    public FeatureChecker featureChecker;
    /**
     * Log tag used only for node types that are not device, scene or node folder.
     */
    public String                      tag = NodeSyncer.class.getSimpleName();
    public ItemRecord                 hub;

    public NodeSyncer(Context context, SyncListener listener, ItemRecord hub, long hubId, FeatureChecker featureChecker){

        this.context = context;
        this.listener = listener;
        this.hub = hub;
        this.hubId = hubId;
        this.featureChecker = featureChecker;
    }



    /**
     * Runs every stage in a fixed order on the calling thread, waiting for each response before
     * going on. Callers get progress and error text through the listener, not exceptions.
     */
    public void syncAll(){

        //create the default device groups
        listener.onProgress(hub.timestamp, "Getting Node Files");
        // buildDefaultList is called once per folder rather than shared.
        DefaultItemsProvider itemsProvider = new DefaultItemsProvider();
        ArrayList<DeviceNode> folders = new ArrayList<>();

        // Root of the folder tree: it has no parentAddress and takes the hub's name. Every system
        // folder gets enabledInIsy 2 and main control "ST".
        DeviceNode systemFolder = new DeviceNode(hub.timestamp, NodeType.Hub_Folder);
        systemFolder.nodeAddress = "System Folder";
        systemFolder.nodeName = this.hub.name;
        systemFolder.enabledInIsy = 2;
        systemFolder.mainControlName = "ST";
        systemFolder.mappedIcons = itemsProvider.buildDefaultList();
        folders.add(systemFolder);

        // Parent chain built here: System Folder holds Devices, Variables and Networking;
        // Variables holds State and Integer Variables; Networking holds Network Resources.
        DeviceNode devicesFolder = new DeviceNode(hub.timestamp, NodeType.Node_Folder);
        devicesFolder.nodeAddress = "System Devices Folder";
        devicesFolder.nodeName = "Devices and Scenes";
        devicesFolder.enabledInIsy = 2;
        devicesFolder.mainControlName = "ST";
        devicesFolder.parentAddress = "System Folder";
        devicesFolder.mappedIcons = itemsProvider.buildDefaultList();
        folders.add(devicesFolder);

        DeviceNode variablesFolder = new DeviceNode(hub.timestamp, NodeType.Node_Folder);
        variablesFolder.nodeAddress = "System Variables Folder";
        variablesFolder.nodeName = "Variables";
        variablesFolder.enabledInIsy = 2;
        variablesFolder.mainControlName = "ST";
        variablesFolder.parentAddress = "System Folder";
        variablesFolder.mappedIcons = itemsProvider.buildDefaultList();
        folders.add(variablesFolder);

        // networking folders are only created when the hub supports this feature
        boolean networkingSupported = featureChecker.hasFeature("21040");
        if (networkingSupported) {
            DeviceNode networkingFolder = new DeviceNode(hub.timestamp, NodeType.Node_Folder);
            networkingFolder.nodeAddress = "System Networking Folder";
            networkingFolder.nodeName = "Networking";
            networkingFolder.enabledInIsy = 2;
            networkingFolder.mainControlName = "ST";
            networkingFolder.parentAddress = "System Folder";
            networkingFolder.mappedIcons = itemsProvider.buildDefaultList();
            folders.add(networkingFolder);
        }

        DeviceNode stateVariablesFolder = new DeviceNode(hub.timestamp, NodeType.Node_Folder);
        stateVariablesFolder.nodeAddress = "System State Variables Folder";
        stateVariablesFolder.nodeName = "State Variables";
        stateVariablesFolder.enabledInIsy = 2;
        stateVariablesFolder.mainControlName = "ST";
        stateVariablesFolder.parentAddress = "System Variables Folder";
        stateVariablesFolder.mappedIcons = itemsProvider.buildDefaultList();
        folders.add(stateVariablesFolder);

        DeviceNode integerVariablesFolder = new DeviceNode(hub.timestamp, NodeType.Node_Folder);
        integerVariablesFolder.nodeAddress = "System Integer Variables Folder";
        integerVariablesFolder.nodeName = "Integer Variables";
        integerVariablesFolder.enabledInIsy = 2;
        integerVariablesFolder.mainControlName = "ST";
        integerVariablesFolder.parentAddress = "System Variables Folder";
        integerVariablesFolder.mappedIcons = itemsProvider.buildDefaultList();
        folders.add(integerVariablesFolder);

        if (networkingSupported) {
            DeviceNode resourcesFolder = new DeviceNode(hub.timestamp, NodeType.Node_Folder);
            resourcesFolder.nodeAddress = "System Network Resources Folder";
            resourcesFolder.nodeName = "Network Resources";
            resourcesFolder.enabledInIsy = 2;
            resourcesFolder.mainControlName = "ST";
            resourcesFolder.parentAddress = "System Networking Folder";
            resourcesFolder.mappedIcons = itemsProvider.buildDefaultList();
            folders.add(resourcesFolder);
        }

        // Stored before any network call, so the folders exist even when every fetch below fails.
        app.storage.sync.NodeSyncer.SyncNodes(context, listener,  this.hub.timestamp, folders, hubId);

        String syncTag = SyncTag.class.getSimpleName();
        ArrayList<DeviceNode> deviceNodes = new ArrayList<>();

        // The REST path is appended directly to hub.path.
        URL url = UrlUtils.toUrl(hub.path + "/rest/nodes");
        Log.v(syncTag, "url is: " + url);

        try {
            ServerConfig response = new SoapRequest(url, hub.version, hub.description, 1).fetch();
            // A port of 1 marks failure, and host then carries the error text. Any other port
            // means host carries the XML body.
            if (response.port == 1) {
                listener.onError(hub.timestamp, "Error getting nodes. Error: " + response.host);
            } else {
                deviceNodes = NodeXmlParser.parseNodes(hub.timestamp, response.host);
            }
        } catch (IOException e) {
            // On either exception deviceNodes stays empty, so the loop below does nothing and no
            // nodes are stored.
            listener.onError(hub.timestamp, "Error getting nodes: " + e);
        } catch (XmlPullParserException e) {
            listener.onError(hub.timestamp, "Error getting nodes: " + e);
        }


        ArrayList<DeviceNode> nodes = new ArrayList<>();

        // Advances only for records that have an address. After a node with no address, later
        // messages report one less than the list position. For example, in [no address, no name]
        // the second node is reported as index 0.
        int counter = 0;
        for(DeviceNode  nodeRecord: deviceNodes){

            // Nodes without an address are dropped and are never stored.
            if(nodeRecord.nodeAddress == null || nodeRecord.nodeAddress.isEmpty()){
                listener.onError(hub.timestamp, "Possible Error: Node at index: " + counter + ". Has no address. Node not added.");
            }
            else
            {
                if (nodeRecord.nodeName == null || nodeRecord.nodeName.isEmpty()) {
                    listener.onError(hub.timestamp, "Node at index: " + counter + ". Has no name. Changed to unknown");
                    nodeRecord.nodeName = "unknown";
                }


                if (nodeRecord.nodeType == NodeType.Device) {

                    // A placeholder is set so the fourth query argument below is never null or
                    // empty.
                    if(nodeRecord.nodeDefId == null || nodeRecord.nodeDefId.isEmpty()){
                        nodeRecord.nodeDefId = "unknownNodeDefId";
                        listener.onError(hub.timestamp, "Possible Error: Node at index: " + counter + ". Has no nodeDefId. Changed to unknownNodeDefId.");
                    }

                    ArrayList<NodeProperty> properties = new ArrayList<>();

                    listener.onProgress(hub.timestamp, "Getting properties for: " + nodeRecord.nodeName);
                    ArrayList<NodeDefControls> controls = new ArrayList<>();
                    Log.v(ConstantHolderC.TAG, "Here");
                    // These values bind, in order, to the four ? placeholders: hub_id,
                    // family_enum_id, instance and node_def_id. nodeRecord.family is dereferenced
                    // here, so a device record must carry a family.
                    String[] controlArgs = {String.valueOf(nodeRecord.hubId), String.valueOf(nodeRecord.family.enumId),
                            String.valueOf(nodeRecord.familyInstance), nodeRecord.nodeDefId};
                    // The whole SELECT is passed as the selection, with a null projection; only
                    // control_id, editor and hide are read back.
                    Cursor controlCursor = context.getContentResolver().query(app.model.DatabaseContract.RAWS_URI, null,
                            "SELECT control_id, editor, hide FROM node_def_controls INNER JOIN node_defs ON node_defs._id = node_def_controls.node_def_id WHERE node_defs.hub_id = ? AND node_defs.family_enum_id = ? AND node_defs.instance = ? AND node_defs.node_def_id = ? ",
                            controlArgs, null);
                    // An empty result leaves controls empty, which sends the node to the remote
                    // property fetch below unless it already has a main control.
                    if (controlCursor.moveToFirst()) {
                        while (!controlCursor.isAfterLast()) {
                            NodeDefControls control = new NodeDefControls(controlCursor.getString(controlCursor.getColumnIndexOrThrow("control_id")));
                            control.editor = controlCursor.getString(controlCursor.getColumnIndexOrThrow("editor"));
                            // A value that maps to neither 2 (true) nor 1 (false) leaves hidden at its
                            // default.
                            switch (EnumMappings.findBooleanValue(controlCursor.getLong(controlCursor.getColumnIndexOrThrow("hide")))) {
                                case 2:
                                    control.hidden = true;
                                    break;
                                case 1:
                                    control.hidden = false;
                                    break;
                            }
                            controls.add(control);
                            controlCursor.moveToNext();
                        }
                    }
                    controlCursor.close();

                    // The first control becomes the main control, and a later "ST" overrides it.
                    // With controls [OL, ST, RR] the main control goes OL, then ST. If ST comes
                    // first it simply stays.
                    String primaryControl = null;
                    for (NodeDefControls control : controls) {

                        String controlId = control.controlId;
                        if (primaryControl == null) {//set main
                            nodeRecord.mainControlName = controlId;
                            primaryControl = controlId;
                        } else if (controlId.equals("ST")) {// if st - override
                            nodeRecord.mainControlName = controlId;
                        }

                        // One property per control, in query order. The control's hidden flag is
                        // stored in the property's dirty field.
                        NodeProperty property = new NodeProperty();
                        property.id = control.controlId;
                        property.dirty = control.hidden;

                        properties.add(property);
                    }

                    nodeRecord.mappedIcons = properties;

                    // When no controls were found, mainControlName keeps whatever value parsing
                    // gave it. Only a null or empty value leads to the remote fetch.
                    if (nodeRecord.mainControlName != null && !nodeRecord.mainControlName.isEmpty()) {
                        nodes.add(nodeRecord);
                    }else{

                        //get properties
                        PropertyFetcher propertyFetcher = new PropertyFetcher(this.hub, this.listener);
                        try{
                            // Any exception falls back to "ST" so the node is still stored. If the
                            // fetch returns normally without setting a main control, the node is
                            // reported and skipped.
                            propertyFetcher.fetchProperties(nodeRecord);
                        }catch (Exception e){
                            nodeRecord.mainControlName = "ST";
                        }


                        if (nodeRecord.mainControlName != null && !nodeRecord.mainControlName.isEmpty()) {
                            nodes.add(nodeRecord);
                        } else {
                            listener.onError(hub.timestamp, "Node does not have controls: " + nodeRecord.nodeName);
                        }
                    }
                } else if (nodeRecord.nodeType == NodeType.Scene) {

                    // Scenes always get a single fixed "ST" property with precision "0" and uom
                    // "51", whatever the hub returned.
                    NodeProperty property = new NodeProperty();
                    property.id = "ST";
                    property.precision = "0";
                    property.uom = "51";

                    ArrayList<NodeProperty> properties = new ArrayList<>();
                    properties.add(property);

                    nodeRecord.mappedIcons = properties;

                    nodes.add(nodeRecord);

                } else if (nodeRecord.nodeType == NodeType.Node_Folder) {
                    // Node folders get a single "ST" property marked not dirty.
                    NodeProperty property = new NodeProperty();
                    property.id = "ST";
                    property.dirty = false;

                    ArrayList<NodeProperty> properties = new ArrayList<>();
                    properties.add(property);

                    nodeRecord.mappedIcons = properties;

                    nodes.add(nodeRecord);
                } else {
                    Log.v(tag, "This is NOT a device or scene. Probably a folder");
                    // Any other type is stored unchanged, with no property list set here.
                    nodes.add(nodeRecord);
                }
                counter++;
            }
        }

        // SyncNodes is called only for non-empty lists; the same holds for every later stage.
        if(nodes.size() > 0){
            app.storage.sync.NodeSyncer.SyncNodes(context, listener,  this.hub.timestamp, nodes, hubId);
        }

        String programTag = ProgramHelper.class.getSimpleName();
        ArrayList<DeviceNode> programs = new ArrayList<>();

        // The subfolders=true parameter is sent with the program list request.
        URL programsUrl = UrlUtils.toUrl(hub.path + "/rest/programs?subfolders=true");
        Log.v(programTag, "url is: " + programsUrl);

        try {
            ServerConfig response = new SoapRequest(programsUrl, hub.version, hub.description, 1).fetch();
            if (response.port == 1) {
                listener.onError(hub.timestamp, "Error getting Programs. Error: " + response.host);
            } else {
                programs = ProgramXmlParser.parseProgramList(hub.timestamp, response.host);
            }
        } catch (IOException e) {
            // Failures here are worded as possibly harmless, since a hub may have no programs.
            listener.onError(hub.timestamp, "Did not find Programs: " + e + ". Disregard if non exist");
        } catch (XmlPullParserException e) {
            listener.onError(hub.timestamp, "Did not find Programs: " + e + ". Disregard if non exist");
        }

        if(programs.size() > 0){
            app.storage.sync.NodeSyncer.SyncNodes(context, listener,  this.hub.timestamp, programs, hubId);
        }


        // Each variable type uses its own VariableLoader and is stored as a separate batch.
        ArrayList<DeviceNode> stateVariables = new VariableLoader(this.hub, this.listener).loadVariables(NodeType.StateVariable);
        if(stateVariables.size() > 0){
            app.storage.sync.NodeSyncer.SyncNodes(context, listener,  this.hub.timestamp, stateVariables, hubId);
        }

        ArrayList<DeviceNode> intVariables = new VariableLoader(this.hub, this.listener).loadVariables(NodeType.IntegerVariable);
        if(intVariables.size() > 0){
            app.storage.sync.NodeSyncer.SyncNodes(context, listener,  this.hub.timestamp, intVariables, hubId);
        }


        // Uses the local feature table, not featureChecker. So the Networking folders and the
        // resource fetch are decided independently and can disagree.
        listener.onProgress(hub.timestamp, "Checking if Networking Module is installed");
        boolean isNetworkModuleInstalled = isNetworkModuleInstalled();

        if(isNetworkModuleInstalled) {

            String netTag = NetRuleStub.class.getSimpleName();
            ArrayList<DeviceNode> nets = new ArrayList<>();

            URL resourcesUrl = UrlUtils.toUrl(hub.path + "/rest/networking/resources");
            Log.v(netTag, "url is: " + resourcesUrl);

            try {
                ServerConfig response = new SoapRequest(resourcesUrl, hub.version, hub.description, 1).fetch();
                // Failure here goes to onProgress rather than onError, and an IOException is only
                // logged.
                if (response.port == 1) {
                    listener.onProgress(hub.timestamp, "Error getting Network Resources. Disregard if non exist. " + response.host);
                } else {
                    nets = NetRulesParser.parseNetRules(hub.timestamp, response.host);
                }
            } catch (IOException e) {
                Log.v(netTag, "Could not get network resources");
            } catch (XmlPullParserException e) {
                listener.onError(hub.timestamp, "Error getting Network Resources. Disregard if non exist. " + e);
            }

            if(nets.size() > 0){
                app.storage.sync.NodeSyncer.SyncNodes(context, listener,  this.hub.timestamp, nets, hubId);
            }
        }
    }


    /**
     * Reads the first feature row matching "Networking Module" for this hub, matched by
     * hub.timestamp. It returns true only when isInstalled maps to 2. A missing row, a null value
     * or any other mapping gives false.
     */
    private boolean isNetworkModuleInstalled(){

        boolean y = false;
        String[] projection = {"isInstalled"};

        String selection = "description =? AND hub_id =? ";
        String[] selectionArgs = {"Networking Module", String.valueOf(this.hub.timestamp)};


        //get the cursor
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.FeatureColumns.contentUri;

        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null );

        if(cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndexOrThrow("isInstalled"))){

            switch (EnumMappings.findBooleanValue(cursor.getInt(cursor.getColumnIndexOrThrow("isInstalled")))){

                case 2:
                    y = true;
                    break;
                case 1:
                    y  = false;
                    break;
            }

        }
        cursor.close();

        return y;
    }



}
