/*
 * Checks that both a scene address and a node address were given, then asks SceneMembership to add
 * the node to the scene. A MoveNodeAction carries the ActionResult on to the caller. The result is
 * keyed by key and the node address. The early error and the later outcome both reach the caller
 * through an ActionCallbackForwarder.
 */
package app.task;

import android.app.Application;

import app.node.action.ActionResult;
import app.node.action.MoveNodeAction;
import app.node.address.check.SceneMembership;
import app.util.ErrorResponse;

/**
 * SceneNodeAddTask is a task that adds a node to a scene in the background based on the provided parameters.
 */
public final class SceneNodeAddTask implements Runnable {
    private final TaskLauncher app;
    private final String key;
    private final long timeout;
    private final String sceneAddress;
    private final String nodeAddress;
    private final boolean flag;
    private final ActionResult.ActionResultCallback callback;

    public SceneNodeAddTask(final TaskLauncher app, final String key, final long timeout,
                            final String sceneAddress, final String nodeAddress, final boolean flag,
                            final ActionResult.ActionResultCallback callback) {
        this.app = app;
        this.key = key;
        this.timeout = timeout;
        this.sceneAddress = sceneAddress;
        this.nodeAddress = nodeAddress;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final TaskLauncher app = this.app;
        final String key = this.key;
        final long timeout = this.timeout;
        final String sceneAddress = this.sceneAddress;
        final String nodeAddress = this.nodeAddress;
        final boolean flag = this.flag;
        final ActionResult.ActionResultCallback callback = this.callback;

        final Application application = app.app;

        // Wrapping the caller's callback in one forwarder keeps both reporting paths on the same
        // object.
        final ActionCallbackForwarder forwarder = new ActionCallbackForwarder(callback);

        final ActionResult result = new ActionResult(key, nodeAddress);
        // When both addresses are missing, only the scene error is reported, because the scene
        // check comes first.
        if (sceneAddress == null || sceneAddress.isEmpty() || nodeAddress == null || nodeAddress.isEmpty()) {
            if (sceneAddress == null || sceneAddress.isEmpty()) {
                result.error = ErrorResponse.internalError("Scene Address is null");
            } else {
                result.error = ErrorResponse.internalError("Node Address is null");
            }
            forwarder.onResult(result);
        } else {
            // The same flag goes to both the membership call and the action, while the other
            // boolean passed to addNodeToScene is always false here.
            SceneMembership.addNodeToScene(application, key, timeout, sceneAddress, nodeAddress, false, flag,
                    new MoveNodeAction(result, sceneAddress, nodeAddress, flag, application, key, timeout, forwarder));
        }
    }
}
