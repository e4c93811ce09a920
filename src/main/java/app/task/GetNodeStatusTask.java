/*
 * Loads a node and its accepted-command definition, then sends a command with the given parameters
 * and reports one CommandSender to the callback. The steps run in order, and each needs the one
 * before it to succeed. The first error found is stored on the sender and the remaining steps are
 * skipped. The callback is called once per run, on this thread.
 */
package app.task;

import android.app.Application;
import android.os.Bundle;

import c.c.app.isy.nodes.NodeFlagSet;
import app.command.CommandSender;
import node.accepts.NodeDefAccepts;
import app.node.model.DeviceNode;

public final class GetNodeStatusTask implements Runnable {
   public final ServiceContext host;
   public final String address;
   public final long timeout;
   public final long timestamp;
   public final Bundle params;
   public final CommandSender.Callback callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String address = this.address;
      long timeout = this.timeout;
      long timestamp = this.timestamp;
      Bundle params = this.params;
      CommandSender.Callback callback = this.callback;
      Application application = host.application;
      CommandSender sender = new CommandSender(address);
      NodeFlagSet flags = new NodeFlagSet();
      // The node is loaded with options enabled in its flag set, and with its node definition.
      flags.detail.enabled = true;
      flags.general.flagA = true;
      DeviceNode node = DeviceNode.loadById(application, address, timeout, flags);
      // A node load error ends the chain; the definition lookup needs the loaded node and the
      // timestamp.
      if ((sender.result = node.result) == null) {
         NodeDefAccepts accepts = NodeDefAccepts.fromAcceptsId(application, address, node, timestamp);
         if ((sender.result = accepts.error) == null) {
            // The send returns a new sender, which replaces the one holding the earlier null
            // result.
            sender = CommandSender.send(application, address, node, accepts, params);
         }
      }
      callback.onComplete(sender);
   }

   public GetNodeStatusTask(ServiceContext host, String address, long timeout, long timestamp, Bundle params, CommandSender.Callback callback) {
      this.host = host;
      this.address = address;
      this.timeout = timeout;
      this.timestamp = timestamp;
      this.params = params;
      this.callback = callback;
   }
}
