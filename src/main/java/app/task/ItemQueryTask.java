/*
 * Builds a Parameter from the stored application, key, DeviceNode and timestamp on whatever thread
 * runs the task, then hands it to the callback.
 */
package app.task;

import app.node.model.DeviceNode;
import node.accepts.parameter.Parameter;

/**
 * ItemQueryTask is an asynchronous task that runs a Parameter query in the background
 */
public final class ItemQueryTask implements Runnable {
    private final DeviceStore context;
    private final String key;
    private final DeviceNode request;
    private final long timestamp;
    private final Parameter.ParameterCallback callback;

    public ItemQueryTask(final DeviceStore context, final String key, final DeviceNode request, final long timestamp, final Parameter.ParameterCallback callback) {
        this.context = context;
        this.key = key;
        this.request = request;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Fields are copied into locals before use. The build and the callback run one after the
        // other on the same thread, so the callback receives the finished Parameter.
        final DeviceStore context = this.context;
        final String key = this.key;
        final DeviceNode request = this.request;
        final long timestamp = this.timestamp;
        final Parameter.ParameterCallback callback = this.callback;
        callback.accept(Parameter.fromId(context.application, key, request, timestamp));
    }
}
