/*
 * Loads a DeviceNode by address and node types on the running thread, using the stored
 * application, key, timeout and option flags. Whatever comes back is handed to the callback.
 */
package app.task;

import app.model.NodeType;
import app.node.model.DeviceNode;
import c.c.app.isy.nodes.NodeFlagSet;

/**
 * ScenesFetchTask is a Runnable task that loads a DeviceNode in the background and hands it to the callback
 */
public final class ScenesFetchTask implements Runnable {
    private final DeviceStore context;
    private final String key;
    private final long timeout;
    private final String topic;
    private final NodeType[] nodes;
    private final NodeFlagSet options;
    private final DeviceNode.NodeCallback callback;

    public ScenesFetchTask(final DeviceStore context, final String key, final long timeout, final String topic,
                              final NodeType[] nodes, final NodeFlagSet options, final DeviceNode.NodeCallback callback) {
        this.context = context;
        this.key = key;
        this.timeout = timeout;
        this.topic = topic;
        this.nodes = nodes;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final DeviceStore context = this.context;
        final String key = this.key;
        final long timeout = this.timeout;
        final String topic = this.topic;
        final NodeType[] nodes = this.nodes;
        final NodeFlagSet options = this.options;
        final DeviceNode.NodeCallback callback = this.callback;
        // The topic field is passed in the address position of loadByAddressAndTypes. The callback
        // runs right after, on the same thread, with no check on the returned node.
        final DeviceNode node = DeviceNode.loadByAddressAndTypes(context.application, key, timeout, topic, nodes, options);
        callback.onNode(node);
    }
}
