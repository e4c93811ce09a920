/*
 * Fetches a node path from the hub chosen by hubId and wraps the reply in a NodeInfoRequest, which
 * is either returned or handed to a callback. Both entry points resolve the hub's ItemRecord,
 * append node to its path, send a SoapRequest and copy the reply text into body. result stays null
 * unless the reply or one of these steps failed.
 */
package app.node.address;

import android.content.Context;
import android.util.Log;

import app.storage.lookup.HubDataReader;
import app.request.SoapRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.ItemRecord;
import app.util.ServerConfig;

import java.net.URL;

public class NodeInfoRequest {
   public static final String TAG = "a";

   public final String address;
   public String body;
   public ErrorResponse result;

   public NodeInfoRequest(String address) {
      this.address = address;
   }

   public static NodeInfoRequest fetchNodeInfo(Context context, String address, long hubId, String node) {
      NodeInfoRequest request = new NodeInfoRequest(address);

      try {
         HubDataReader reader = new HubDataReader();
         ItemRecord item = reader.getHubList(context, hubId).resolveConnection(context);
         URL url = UrlUtils.toUrl(item.path + node);
         ServerConfig config = new SoapRequest(url, item.version, item.description, 1).fetch();
         // A port of 1 marks a failed reply: host becomes the error text and timeout the code,
         // with 500 used when timeout is null.
         if (config.port == 1) {
            if (config.timeout != null) {
               request.result = new ErrorResponse(new Error(config.host), config.timeout);
            } else {
               request.result = new ErrorResponse(new Error(config.host), 500);
            }
         }

         // body is set even on failure, so callers should check result first.
         request.body = config.host;
         return request;
      } catch (Exception e) {
         Log.v(TAG, "ErrorObject Exception 2");
         // Any exception from the hub lookup, URL building or the request yields a 500 error, and
         // the request is still returned rather than the exception thrown.
         request.result = new ErrorResponse(new Error(StringUtils.exceptionMessage("", e)), 500);
         return request;
      }
   }

   public interface NodeInfoCallback {
      void onResult(NodeInfoRequest request);
   }

   /**
    * Runs the same steps as fetchNodeInfo. The callback runs once, on the calling thread, before
    * this method returns, whether or not the fetch failed.
    */
   public static void fetchNodeInfoAsync(Context context, String address, long hubId, String node, NodeInfoCallback callback) {
      NodeInfoRequest request = new NodeInfoRequest(address);

      try {
         HubDataReader reader = new HubDataReader();
         ItemRecord item = reader.getHubList(context, hubId).resolveConnection(context);
         URL url = UrlUtils.toUrl(item.path + node);
         ServerConfig config = (new SoapRequest(url, item.version, item.description, 1)).fetch();
         if (config.port == 1) {
            if (config.timeout != null) {
               request.result = new ErrorResponse(new Error(config.host), config.timeout);
            } else {
               request.result = new ErrorResponse(new Error(config.host), 500);
            }
         }

         request.body = config.host;
      } catch (Exception e) {
         request.result = new ErrorResponse(new Error(StringUtils.exceptionMessage("", e)), 500);
      }

      callback.onResult(request);
   }
}
