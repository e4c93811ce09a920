/*
 * Starts background tasks, each on its own new Thread, passing itself so each task can reach the
 * application through app. Each start method only builds the task from its arguments and starts
 * it; results come back through the given callback on whatever thread the task uses.
 */
package app.task;

import android.app.Application;

import app.isy.node.request.NodeFetcher;
import app.model.NodeType;
import app.node.action.GroupMemberResult;
import app.node.action.ItemRenameResult;
import app.node.action.SceneResult;

public class TaskLauncher extends ServiceContext {

    public final Application app;

    public TaskLauncher(Application app) {
        // Uses the publisher-less ServiceContext constructor, so service is null for launchers.
        super(app);
        this.app = app;
    }

    public void startLoadTask(final String address, final long timeout, final String id, final SceneResult.SceneResultCallback callback) {
        Runnable command = new SetAddressTask(this, address, timeout, id, callback);
        // No thread is pooled or kept, so each call starts a separate thread and several tasks can
        // run at once.
        new Thread(command).start();
    }

    public void startDeviceTask(final String address, final long timeout, final String commandId, final NodeType nodeType, final NodeFetcher.NodeFetchCallback callback) {
        Runnable command = new DeviceOperationTask(this, address, timeout, commandId, nodeType,callback);
        new Thread(command).start();
    }

    public void startCredentialsTask(final String userId,final long timeout, String address, String sceneId, final GroupMemberResult.GroupMemberResultCallback callback) {
        Runnable command = new SceneNodeTask(this, userId, timeout,address,sceneId, callback);
        new Thread(command).start();
    }

    public void startAuthTask(final String userId, final long timeout, String name, String address, String rot, String tan, final ItemRenameResult.ItemRenameCallback callback) {
        Runnable command = new SetParentTask(this, userId, timeout, name, address, rot, tan,callback);
        new Thread(command).start();
    }
}
