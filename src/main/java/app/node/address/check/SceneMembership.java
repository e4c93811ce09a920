/*
 * Validates a node's membership in a scene on a hub and reports one ErrorResponse, or none,
 * through a callback. addNodeToScene first uses checkNodeAddress to confirm that both the node and
 * the scene address exist. It then fetches the scene with its members and compares membership
 * against shouldBeScene. When shouldBeScene is false and validateScene is true, it also fetches
 * all scenes and rejects a node that is already the controller of one. result and address are
 * shared across these steps: result holds the running error and address the last reply body.
 */
package app.node.address.check;

import android.content.Context;
import android.util.Log;

import app.node.xml.NodeInfo;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.scene.Scene;
import app.scene.SceneParser;
import app.storage.lookup.HubDataReader;
import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.ItemRecord;
import app.util.ServerConfig;

import java.net.URL;

public class SceneMembership {
   public static final String TAG = "c";
   /**
    * Running error for the whole check; later steps test it to decide whether to continue.
    */
   public ErrorResponse result = null;
   /**
    * Holds the most recent 200 reply body, which SceneParser.parse reads. checkNodeAddress never
    * sets it.
    */
   public String address = null;
   /**
    * Filled from the deviceName argument of addNodeToScene and later passed to NodeInfo.fetch.
    */
   public final String controllerAddress;

   public SceneMembership(String controllerAddress) {
      this.controllerAddress = controllerAddress;
   }

   public interface SceneCallback {
      void onResult(SceneMembership request);
   }

   /**
    * Each path calls the callback exactly once and synchronously: early after a failed address
    * check, otherwise at the end. shouldBeScene true requires the node to already be in the scene;
    * false requires it not to be.
    */
   public static void addNodeToScene(Context context, String deviceName, long deviceId, String controllerAddress, String sceneAddress, boolean shouldBeScene, boolean validateScene, final SceneCallback callback) {
      SceneMembership request = new SceneMembership(deviceName);
      request.checkNodeAddress(context, deviceId, controllerAddress);
      if (request.result != null) {
         callback.onResult(request);
      } else {
         request.checkNodeAddress(context, deviceId, sceneAddress);
         if (request.result != null) {
            callback.onResult(request);
         } else {
            StringUtils.appendAndLog(StringUtils.joinStrings("nodeAddress is: ", controllerAddress, ". Response is:"), request.address, TAG);

            try {
               HubDataReader productReader = new HubDataReader();
               ItemRecord ir = productReader.getHubList(context, deviceId).resolveConnection(context);
               URL url = UrlUtils.toUrl(ir.path + "/rest/nodes/" + sceneAddress + "/?members=true");
               ServerConfig sp = new SoapRequest(url, ir.version, ir.description, 1).fetch();
               // A port of 1 records host as the error; only a 200 stores the body for parsing.
               if (sp.port == 1)
               {
                  request.result = new ErrorResponse(new Error(sp.host), sp.timeout);
               } else if (sp.timeout != null && sp.timeout.equals(200)) {
                  request.address = sp.host;
               }
            } catch (Exception e) {
               request.result = StringUtils.exceptionError("", e);
            }

            // Parsing and the membership test run only if no fetch error was recorded.
            if (request.result == null) {
               SceneParser parser = SceneParser.parse("verifyValidity", request.address);
               request.result = parser.error;
               Scene scene = parser.scene;
               if (request.result == null) {
                  boolean isMember = false;
                  // Membership is matched by link id against controllerAddress. For example, with
                  // shouldBeScene false and a matching link, the result becomes the
                  // already-a-member error. A null scene sets an error, but with shouldBeScene
                  // true that message is then replaced by the not-a-member error, because isMember
                  // stays false.
                  if (scene != null) {
                     for (Scene.SceneLink link : scene.links) {
                        if (link.id.equals(controllerAddress)) {
                           isMember = true;
                           break;
                        }
                     }
                  } else {
                     request.result = ErrorResponse.internalError("Could not get Scene object");
                  }

                  if (isMember) {
                     if (!shouldBeScene) {
                        request.result = ErrorResponse.internalError("Node is already a member of Scene");
                     }
                  } else if (shouldBeScene) {
                     request.result = ErrorResponse.internalError("Node is not a Scene Member");
                  }
               }
            }

            // This controller check is not gated on result, so its fetch runs even after an
            // earlier error, and its port-1 or exception outcome replaces that error. The parse
            // below runs only while result is null.
            if (!shouldBeScene && validateScene) {
               try {
                  HubDataReader productReader = new HubDataReader();
                  ItemRecord ir = productReader.getHubList(context, deviceId).resolveConnection(context);
                  URL url = UrlUtils.toUrl(ir.path + "/rest/nodes/scenes");
                  ServerConfig sp = new SoapRequest(url, ir.version, ir.description, 1).fetch();
                  if (sp.port == 1)
                  {
                     request.result = new ErrorResponse(new Error(sp.host), sp.timeout);
                  } else if (sp.timeout != null && sp.timeout.equals(200)) {
                     request.address = sp.host;
                  }
               } catch (Exception e) {
                  request.result = StringUtils.exceptionError("", e);
               }

               if (request.result == null) {
                  SceneParser parser = SceneParser.parse("verifyValidity", request.address);
                  request.result = parser.error;
                  if (request.result == null) {
                     // A link of type "16" makes the node the controller of that scene
                     sceneLoop:
                     for (Scene scene : parser.scenes) {
                        for (Scene.SceneLink link : scene.links) {
                           if (link.id.equals(controllerAddress) && link.type.equals("16")) {
                              // The node's info is fetched only on a match, to put its name in the
                              // message. The labelled break stops at the first scene the node
                              // controls.
                              NodeInfo nodeInfo = NodeInfo.fetch(context, request.controllerAddress, deviceId, link.id);
                              link.property = nodeInfo;
                              StringBuilder builder = StringUtils.newBuilder("Node:\n");
                              builder = builder.append(nodeInfo.name).append(" (").append(link.id).append(")");
                              builder = builder.append("\nIs Controller of:\n").append(scene.name).append(" (").append(scene.address).append(")\n");
                              builder = builder.append("\n").append("Node can only be Controller of ONE Scene.\n\nNode can be Responder to multiple Scenes");
                              request.result = ErrorResponse.internalError(builder.toString());
                              break sceneLoop;
                           }
                        }
                     }
                  }
               }
            }

            callback.onResult(request);
         }
      }
   }

   /**
    * Sets result for a 404 (address gone), for a reply marked by port 1, or for any exception. A
    * 200 or any other reply leaves result untouched, so an earlier error persists.
    */
   public final void checkNodeAddress(Context context, long deviceId, String nodeAddress) {
      try {
         HubDataReader productReader = new HubDataReader();
         ItemRecord ir = productReader.getHubList(context, deviceId).resolveConnection(context);
         URL url = UrlUtils.toUrl(ir.path + "/rest/nodes/" + nodeAddress);
         ServerConfig sp = new SoapRequest(url, ir.version, ir.description, 1).fetch();
         if (sp.timeout != null && sp.timeout.equals(404)) {
            Log.v(TAG, "response is: " + sp.host);
            this.result = ErrorResponse.internalError("Address " + nodeAddress + " no longer exists. Please synchronize UD Mobile and try again");
         } else if (sp.port == 1)
         {
            this.result = new ErrorResponse(new Error(sp.host), sp.timeout);
         } else if (sp.timeout != null && sp.timeout.equals(200)) {
            Log.v(TAG, "response is: " + sp.host);
         }
      } catch (Exception e) {
         this.result = StringUtils.exceptionError("", e);
      }

   }
}
