/*
 * Subscribes the current MQTT client to its frontend topics on the endpoint, then hands the last
 * subscription record to the callback.
 */
package app.task;

import c.c.app.isy.model.NodeRecord;
import common.text.StringUtils;

import java.util.Objects;

public final class SubscribeFrontendTask implements Runnable {
   public final ServiceContext host;
   public final String userId;
   public final String endpoint;
   public final NodeRecord.RecordVisitor callback;

   @Override
   public final void run() {
      Objects.requireNonNull(host);
      // For user u1 and client c9 the topic is prod/frontend/u1/c9.
      String topic = "prod/frontend/" + userId + "/" + host.service.client.getClientId();
      StringUtils.logVerbose("subscribeToFrontend: ", topic, host.tag);
      NodeRecord record = host.service.subscribe(endpoint, topic, 1);
      // Only when the first subscription returns no error is the user-wide topic,
      // prod/frontend/u1, also subscribed, and its record replaces the first.
      if (record.owner == null) {
         String userTopic = StringUtils.concat("prod/frontend/", userId);
         record = host.service.subscribe(endpoint, userTopic, 1);
      }
      callback.accept(record);
   }

   public SubscribeFrontendTask(ServiceContext host, String userId, String endpoint, NodeRecord.RecordVisitor callback) {
      this.host = host;
      this.userId = userId;
      this.endpoint = endpoint;
      this.callback = callback;
   }
}
