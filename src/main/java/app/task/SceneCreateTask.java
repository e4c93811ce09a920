/*
 * Runnable that starts creating a scene. For a non-empty name it asks UniqueAddressFinder for an
 * address and passes an AddGroupAction that carries the result, the name and the forwarder.
 * Otherwise it reports an internal error at once. Both paths deliver through the same
 * ForwardingListener built from the caller's callback.
 */
package app.task;

import android.app.Application;

import app.node.action.AddGroupAction;
import app.node.action.ValteRioResult;
import app.node.address.check.UniqueAddressFinder;
import app.util.ErrorResponse;

public final class SceneCreateTask implements Runnable {
    public final TaskLauncher owner;

    public final String userId;
    public final long timestamp;
    public final String sceneName;
    public final ValteRioResult.ValteRioResultCallback callback;

    public SceneCreateTask(TaskLauncher owner, String userId, long timestamp, String sceneName, ValteRioResult.ValteRioResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.timestamp = timestamp;
        this.sceneName = sceneName;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Application application = owner.app;
        final ForwardingListener forwarder = new ForwardingListener(callback);
        final ValteRioResult result = new ValteRioResult(userId);
        // A null name and an empty name both take the error branch, and UniqueAddressFinder is
        // only called for a name with text.
        if (sceneName != null && !sceneName.isEmpty()) {
            UniqueAddressFinder.findUniqueAddress(application, userId, timestamp,
                    new AddGroupAction(result, sceneName, application, userId, timestamp, forwarder));
        } else {
            result.error = ErrorResponse.internalError("Scene name is empty");
            forwarder.onResult(result);
        }
    }
}
