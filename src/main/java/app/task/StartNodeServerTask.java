/*
 * Publishes a startNodeServer request that bundles a node server definition and hub info for one
 * profile, then reports to an MQTT view model. Inputs are checked in a fixed order, and the first
 * missing one becomes the error with no publish. A failed publish reports the error carried by the
 * returned record. On success the subscriber's topic is added to the view model's nodeIds.
 */
package app.task;

import app.util.ErrorResponse;
import app.facility.FacilityEvent;
import app.facility.MqttPublisher;
import app.facility.model.Notice;
import app.facility.list.FacilityParser;
import app.mqtt.MqttViewModel;
import app.mqtt.TopicSubscriber;
import common.text.StringUtils;

import java.util.Objects;

public final class StartNodeServerTask implements Runnable {
   public final ServiceContext host;
   public final String endpoint;
   public final String userId;
   public final Notice isyInfo;
   public final FacilityParser nodeServer;
   public final String profileNum;
   public final FacilityEvent callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String endpoint = this.endpoint;
      String userId = this.userId;
      Notice isyInfo = this.isyInfo;
      FacilityParser nodeServer = this.nodeServer;
      String profileNum = this.profileNum;
      FacilityEvent callback = this.callback;
      MqttPublisher publisher = host.service;
      ErrorResponse error;
      // The order is isyInfo, nodeServer, profileNum, userId, then the client id, so a null
      // isyInfo is reported even if every later input is also missing.
      if (isyInfo == null) {
         error = ErrorResponse.internalError("Could not get ISY please try again");
      } else if (nodeServer == null) {
         error = ErrorResponse.internalError("Could not get Node Server please try again");
      } else if (profileNum == null) {
         error = ErrorResponse.internalError("Could not get Profile please try again");
      } else if (userId == null) {
         error = ErrorResponse.internalError("Could not get Portal User Id please try again");
      } else {
         String clientId = publisher.client.getClientId();
         if (clientId == null) {
            error = ErrorResponse.internalError("Could not get Client please try again");
         } else {
            // userId, clientId and profileNum are quoted without escaping. nodeServer.rawJson and
            // isyInfo.text are spliced in raw as "ns" and "isy".
            error = publisher.publish(endpoint, "prod/frontend",
                  StringUtils.appendAndBuild(StringUtils.builderOf("{\n  \"userId\": \"", userId, "\",\n  \"clientId\": \"", clientId,
                  "\",\n  \"startNodeServer\": {\n    \"profileNum\": \"").append(profileNum).append("\",\n    \"ns\": ")
                  .append(nodeServer.rawJson).append(",\n    \"isy\": "), isyInfo.text, "  }\n}"), 1).owner;
         }
      }
      // The callback must be a TopicSubscriber; its view model and topic are used for both
      // outcomes, and any other type throws ClassCastException.
      TopicSubscriber subscriber = (TopicSubscriber) callback;
      MqttViewModel viewModel = subscriber.viewModel;
      String key = subscriber.topic;
      Objects.requireNonNull(viewModel);
      // Errors and successes are both handled on the calling thread, not posted to a looper.
      if (error != null) {
         viewModel.postError(error);
      } else {
         viewModel.nodeIds.add(key);
      }
   }

   public StartNodeServerTask(ServiceContext host, String endpoint, String userId, Notice isyInfo, FacilityParser nodeServer, String profileNum, FacilityEvent callback) {
      this.host = host;
      this.endpoint = endpoint;
      this.userId = userId;
      this.isyInfo = isyInfo;
      this.nodeServer = nodeServer;
      this.profileNum = profileNum;
      this.callback = callback;
   }
}
