/*
 * Loads a device node by address and sends the command from its node definition whose id matches
 * the requested one, reporting through the callback. The CommandSender first carries any load
 * error; if the load succeeded and a command matched, it is replaced by the sender returned from
 * CommandSender.send, so the callback receives the sender holding the final result.
 */
package app.task;

import android.app.Application;
import android.os.Bundle;

import app.command.CommandSender;
import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;
import node.accepts.NodeDefAccepts;

public final class FindCommandTask implements Runnable {
    public final TaskLauncher launcher;
    public final String address;
    public final long timeout;
    public final String commandId;
    public final CommandSender.Callback callback;

    public FindCommandTask(TaskLauncher launcher, String address, long timeout, String commandId, CommandSender.Callback callback) {
        this.launcher = launcher;
        this.address = address;
        this.timeout = timeout;
        this.commandId = commandId;
        this.callback = callback;
    }


    @Override
    public void run() {
        Application application = launcher.app;
        CommandSender sender = new CommandSender(address);
        // The flag set is filled before the load because it is passed into DeviceNode.loadById
        // along with the address and timeout.
        NodeFlagSet flagSet = new NodeFlagSet();
        NodeFlagSet.ExtraFlags flags = flagSet.general;
        flags.flagA = true;
        flags.flagB = true;
        DeviceNode node = DeviceNode.loadById(application, address, timeout, flagSet);
        // The assignment copies the load error into the sender, so a failed load reaches the
        // callback through the same sender; only a null error continues to the command search.
        if ((sender.result = node.result) == null) {
            // Find the command of the node definition that matches the requested id
            NodeDefAccepts match = null;
            for (NodeDefAccepts accepts : node.nodeDef.extras) {
                if (accepts.cmdId.equals(commandId)) {
                    match = accepts;
                    break;
                }
            }
            if (match == null) {
                sender.result = ErrorResponse.internalError("Could not match commandId");
                callback.onComplete(sender);
                return;
            }
            // The sender built here replaces the one created above, so its result, not the load
            // result, reaches the callback.
            sender = CommandSender.send(application, address, node, match, new Bundle());
        }
        callback.onComplete(sender);
    }
}
