/*
 * Sets a node's parent through the hub's SOAP SetParent call, or sends the call with no parent.
 * The node, its type and the parent type must all be non-empty, even when parent is null. When a
 * parent is given, it is first looked up over REST on the hub's resolved connection, and any
 * failure there stops the run before SetParent. The final result reaches the caller through an
 * ItemResultForwarder around a SceneResultForwarder.
 */
package app.task;

import android.app.Application;
import android.util.Log;

import app.storage.lookup.HubDataReader;
import app.util.ErrorResponse;
import app.util.KeyValue;
import app.util.ServerConfig;
import app.node.address.check.ParentCheck;
import app.isy.soap.client.SoapRequest;
import app.node.action.ItemRenameResult;
import app.node.action.ItemResultForwarder;
import app.request.UrlUtils;
import common.text.StringUtils;

import java.net.URL;
import java.util.ArrayList;

public final class SetParentTask implements Runnable {
   public final ServiceContext host;
   public final String userId;
   public final long timeout;
   public final String node;
   public final String parent;
   public final String nodeType;
   public final String parentType;
   public final ItemRenameResult.ItemRenameCallback callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String userId = this.userId;
      long timeout = this.timeout;
      String node = this.node;
      String parent = this.parent;
      String nodeType = this.nodeType;
      String parentType = this.parentType;
      ItemRenameResult.ItemRenameCallback callback = this.callback;
      Application application = host.application;
      SceneResultForwarder delegate = new SceneResultForwarder(callback);
      ItemRenameResult result = new ItemRenameResult(userId, node);
      if (node != null && !node.isEmpty() && nodeType != null && !nodeType.isEmpty() && parentType != null && !parentType.isEmpty()) {
         // An empty parent string is still non-null, so it is looked up and sent like any other
         // parent.
         if (parent != null) {
            // Before sending, the parent is fetched over REST at <baseUrl>/rest/nodes/<parent>.
            ParentCheck check = new ParentCheck(userId);
            try {
               app.util.ItemRecord config = new HubDataReader().getHubById(application, timeout).resolveConnection(application);
               URL url = UrlUtils.toUrl(config.path + "/rest/nodes/" + parent);
               ServerConfig response = new app.request.SoapRequest(url, config.version, config.description, 1).fetch();
               // The response's timeout field is compared as a status code: 404 gives the
               // missing-parent error, and any other code is accepted unless port is 1.
               Integer code = response.timeout;
               if (code != null && code.equals(404)) {
                  Log.v(ParentCheck.TAG, "response is: " + response.host);
                  check.result = ErrorResponse.internalError("Parent no longer exists. Please synchronize Nodeview and try again");
               } else if (response.port == 1) {
                  check.result = new ErrorResponse(new Error(response.host), response.timeout);
               } else {
                  Integer okCode = response.timeout;
                  if (okCode != null && okCode.equals(200)) {
                     Log.v(ParentCheck.TAG, "response is: " + response.host);
                  }
               }
            } catch (Exception e) {
               // A failure to find the hub, build the URL or fetch throws; the exception becomes
               // the check error, which also stops the run.
               check.result = StringUtils.errorFrom("", e);
            }
            if ((result.error = check.result) != null) {
               // The check error goes to the caller's callback held by the forwarder, and the
               // return skips the SOAP call.
               delegate.delegate.onResult(result);
               return;
            }
         }
         ArrayList<KeyValue> list = new ArrayList<>();
         list.add(new KeyValue("node", node));
         list.add(new KeyValue("nodeType", nodeType));
         // parent and parentType are sent only together, and only when parent is not null.
         if (parent != null) {
            list.add(new KeyValue("parent", parent));
            list.add(new KeyValue("parentType", parentType));
         }
         SoapRequest.executeAsync(application, userId, timeout, "u:SetParent", list, new ItemResultForwarder(result, delegate));
      } else {
         // The first missing field decides the message: node, then nodeType, then parentType.
         if (node != null && !node.isEmpty()) {
            if (nodeType != null && !nodeType.isEmpty()) {
               result.error = ErrorResponse.internalError("ISY Parent Node Type is null");
            } else {
               result.error = ErrorResponse.internalError("ISY Node Type is null");
            }
         } else {
            result.error = ErrorResponse.internalError("Address is null");
         }
         callback.onResult(result);
      }
   }

   public SetParentTask(ServiceContext host, String userId, long timeout, String node, String parent, String nodeType, String parentType, ItemRenameResult.ItemRenameCallback callback) {
      this.host = host;
      this.userId = userId;
      this.timeout = timeout;
      this.node = node;
      this.parent = parent;
      this.nodeType = nodeType;
      this.parentType = parentType;
      this.callback = callback;
   }
}
