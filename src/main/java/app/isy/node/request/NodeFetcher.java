/*
 * Starts one hub request chosen by node type and, when the response arrives, parses it into
 * DeviceNode objects. fetchNode builds one NodeFetcher, one NodeResult and one
 * NodeRequestCompletion, then wraps them in a type-specific adapter and handler. Each handler
 * copies the error and body into the shared NodeResult and calls the completion. The completion
 * writes them into the fetcher's error and responseBody, calls parseNodes, syncs the nodes on
 * success and then calls the NodeFetchCallback. The NodeFetcher object carries the state between
 * these steps and is what the caller finally receives.
 */
package app.isy.node.request;

import android.content.Context;
import android.util.Log;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import app.model.NodeType;
import app.node.address.NodeInfoRequest;
import app.node.model.DeviceNode;
import app.program.parse.ProgramXmlParser;
import common.text.StringUtils;
import app.util.ErrorResponse;
import app.xml.parser.NodeXmlParser;
import variables.xml.PrecisionVariableParser;

import java.util.ArrayList;

public class NodeFetcher {

    /**
     * Tag for the two log lines in fetchNode.
     */
    public static String TAG = "l";

    public final NodeType nodeType;
    public final String nodeId;
    /**
     * Passed to every parser, and through the completion's timestamp it also reaches the node
     * sync.
     */
    public final long subscriptionId;

    /**
     * Set only by parseNodes, so it stays null when the completion reports before parsing, as on
     * an error or a null body.
     */
    public ArrayList<DeviceNode> nodes;
    /**
     * Written by NodeRequestCompletion from the shared NodeResult; parseNodes or a caught
     * exception may overwrite it.
     */
    public ErrorResponse error;
    public String responseBody;

    public NodeFetcher(String nodeId, long subscriptionId, NodeType nodeType){
        this.nodeId = nodeId;
        this.nodeType = nodeType;
        this.subscriptionId = subscriptionId;
    }

    public interface NodeFetchCallback {
        void onFetched(NodeFetcher res);
    }

    /**
     * Unless the service is destroyed, callback gets one onFetched call. It may come before this
     * method returns, as for Hub_Folder or a null or unmatched type.
     */
    public static void fetchNode(Context ctx, final String nodeId, long subId, final String suffix, NodeType type, final NodeFetchCallback callback){

        final NodeFetcher nodeFetcher = new NodeFetcher(nodeId, subId, type);

        String uri;

        try{
            // If ctx is not an IsySubscriptionService, the cast throws, the catch only logs and
            // the fetch goes on; if it is one and is destroyed, the method returns without any
            // callback.
            IsySubscriptionService service = (IsySubscriptionService) ctx;
            if(service.isDestroyed){
                Log.v(TAG, "Service is not active so return null");
                return;
            }
        } catch(Exception e){
            Log.v(TAG, "Exception");
        }

        // The subscription id doubles as the timestamp the completion hands to the node sync.
        final long timestamp = subId;
        final Context context = ctx;

        final NodeRequestCompletion onResult = new NodeRequestCompletion(nodeFetcher, callback, context, timestamp);
        final NodeResult nodeResult = new NodeResult(nodeId, type);

        // Reported through the completion so the callback still fires, with this error and a null
        // body.
        if(type == null){
            nodeResult.error = ErrorResponse.internalError("Node Type Enum is null");
            onResult.onNodeResult(nodeResult);
            return;
        }

        switch(type){
            // IntegerVariable goes through the StateVariable adapter and handler; with suffix "5"
            // the path becomes /rest/vars/get/1/5.
            case IntegerVariable:
                final StateVariableCallbackAdapter onGetStateVar = new StateVariableCallbackAdapter(nodeResult, onResult);
                final StateVariableResult stateVariableResult = new StateVariableResult(nodeId);
                uri = (suffix != null) ?  "/rest/vars/get/1/" + suffix : "/rest/vars/get/1";
                NodeInfoRequest.fetchNodeInfoAsync(ctx, nodeId, subId, uri, new StateVariableHandler(stateVariableResult, onGetStateVar));
                break;
            // StateVariable goes through the Variable adapter and handler to /rest/vars/get/2.
            case StateVariable:
                final VariableCallbackAdapter onGetVar = new VariableCallbackAdapter(nodeResult, onResult);
                final VariableResult varResult = new VariableResult(nodeId);
                uri = (suffix != null) ? "/rest/vars/get/2/" + suffix : "/rest/vars/get/2";
                NodeInfoRequest.fetchNodeInfoAsync(ctx, nodeId, subId, uri, new VariableHandler(varResult, onGetVar));
                break;
            case Scene:
            case Device:
            case Node_Folder:
                final NodeCollectionCallbackAdapter onGetNodes = new NodeCollectionCallbackAdapter(nodeResult, onResult);
                final NodeCollectionResult nodesResult = new NodeCollectionResult(nodeId);
                // With a null suffix the whole /rest/nodes list is requested.
                uri = (suffix != null) ? "/rest/nodes/" + suffix : "/rest/nodes";
                NodeInfoRequest.fetchNodeInfoAsync(ctx, nodeId, subId, uri, new NodeCollectionHandler(nodesResult, onGetNodes));
                break;
            // No request is sent: error and body stay null, so the completion sees a null body and
            // calls back with no nodes and no error.
            case Hub_Folder:
                onResult.onNodeResult(nodeResult);
                break;
            case Program:
            case Program_Folder:
                final ProgramCallbackAdapter onGetProgram = new ProgramCallbackAdapter(nodeResult, onResult);
                final ProgramResult programResult = new ProgramResult(nodeId);
                // Without a suffix the full program list is requested, with subfolders included by
                // the query parameter.
                uri = (suffix != null) ? "/rest/programs/" + suffix : "/rest/programs?subfolders=true";
                NodeInfoRequest.fetchNodeInfoAsync(ctx, nodeId, subId, uri, new ProgramHandler(programResult, onGetProgram));
                break;
            default:
                nodeResult.error = ErrorResponse.internalError("Could not match node Type in Single node request");
                onResult.onNodeResult(nodeResult);
                break;
        }

    }

    /**
     * Chooses the parser from nodeType and stores its list in nodes. It expects responseBody to be
     * set already, as NodeRequestCompletion does. Any exception becomes error instead of
     * propagating; a null nodeType makes the switch throw NullPointerException, which the catch
     * also turns into error.
     */
    public final void parseNodes() {

        try {
            switch (nodeType) {
                case Node_Folder:
                case Scene:
                case Device:
                    nodes = NodeXmlParser.parseNodes(subscriptionId, responseBody);
                    break;
                case Program:
                case Program_Folder:
                    nodes = ProgramXmlParser.parseProgramList(subscriptionId, responseBody);
                    break;
                case StateVariable:
                    nodes = PrecisionVariableParser.parseVariables(subscriptionId, responseBody, NodeType.StateVariable);
                    break;
                case IntegerVariable:
                    nodes = PrecisionVariableParser.parseVariables(subscriptionId, responseBody, NodeType.IntegerVariable);
                    break;
                // Hub_Folder and Network_Resource land here if this is called for them.
                default:
                    error = ErrorResponse.internalError("Could not match node type to parse xml");
                    break;
            }
        } catch(Exception e){
            this.error = StringUtils.toError("", e);
        }
    }


}
