/*
 * Starts device database updates and lookups on background threads for callers that pass a
 * callback. Each public method builds a Runnable, either inline or as one of the task classes
 * given this store, and starts it on a fresh Thread. Every call therefore returns at once, and its
 * callback runs on that worker thread rather than the main thread. The application field is the
 * shared state: inline tasks reach the content resolver through it, and the task classes are
 * handed this store.
 */
package app.task;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.db.command.CommandRow;
import app.favorites.Favorite;
import app.isy.database.DatabaseContract;
import c.c.app.isy.model.NodeSlot;
import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.scene.NodeInfo;
import app.storage.lookup.HubDataReader;
import app.system.config.SystemConfig;
import node.accepts.parameter.Parameter;

public class DeviceStore {
    /**
     * Tag for the verbose log line written by the observer.
     */
    public final String logTag = DeviceStore.class.getSimpleName();
    public final Application application;

    public DeviceStore(Application application) {
        // The observer is created but never registered.
        new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);

                Log.v(logTag, "onChange Called: "+uri+", "+selfChange);
            }
        };

        this.application = application;
    }

    /**
     * Writes device_hide as 1 or 0 on the row whose id is appended to the device content URI.
     * status.index receives the count of updated rows, so 0 means no row had that id. The handler
     * gets a NodeSlot that echoes the key.
     */
    public void setHidden(final String key,final long deviceId, final boolean hidden, final NodeSlot.SlotVisitor handler) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NodeSlot status = new NodeSlot(key);
                ContentValues values = new ContentValues();

                if (hidden) {
                    values.put("device_hide", 1L);
                } else {
                    values.put("device_hide", 0L);
                }

                Uri deviceUri = ContentUris.withAppendedId(DatabaseContract.DeviceColumns.contentUri, deviceId);

                status.index = application.getContentResolver().update(deviceUri, values,null, null);

                handler.accept(status);
            }
        };

        // A new thread is created for each call, with no pooling or ordering, so two calls for the
        // same device can finish in either order.
        Thread background = new Thread(task);

        background.start();
    }

    /**
     * Deletes the device's row. status.index holds the number of rows removed, which is 0 when
     * the id is absent.
     */
    public void deleteDevice(final String key, final long deviceId, final NodeSlot.SlotVisitor handler) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NodeSlot status = new NodeSlot(key);

                Uri deviceUri = ContentUris.withAppendedId(DatabaseContract.DeviceColumns.contentUri, deviceId);

                status.index = application.getContentResolver().delete(deviceUri, null, null);

                handler.accept(status);
            }
        };

        Thread background = new Thread(task);

        background.start();
    }

    /**
     * The runnable started here is a SceneMemberRemoveTask, given this store and both the group
     * and controller ids.
     */
    public void fetchSceneLinks(String accountId, long deviceId, String groupId, String controllerId, NodeInfo.Listener callback) {
        SceneMemberRemoveTask runner = new SceneMemberRemoveTask(this,accountId,deviceId,groupId,controllerId,callback);

        Thread background = new Thread(runner);

        background.start();
    }

    public void fetchDeviceInfo(final String key, DeviceNode device, long hubId, final Parameter.ParameterCallback callback) {
        ItemQueryTask runner = new ItemQueryTask(this,key,device,hubId, callback);

        Thread background = new Thread(runner);

        background.start();
    }

    public void fetchAttributes(String accountId, long deviceId, CommandRow.Listener callback) {
        MappedNamesQueryTask runner = new MappedNamesQueryTask(this,accountId,deviceId, callback);

        Thread background = new Thread(runner);

        background.start();
    }

    public void fetchProfile(final String key, final long deviceId,
                             final Favorite.Callback handler) {
        GetNodeTask runner = new GetNodeTask(this,key,deviceId,handler);

        Thread background = new Thread(runner);

        background.start();
    }

    /**
     * Reads the hub record for deviceId through HubDataReader and sets its hubKey to accountId
     * before handing it to the handler on the worker thread.
     */
    public void fetchNodeInfo(final String accountId, final long deviceId, final SystemConfig.SystemListener handler) {
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                SystemConfig node = new HubDataReader().getHubById(application, deviceId);

                node.hubKey = accountId;

                handler.onLoaded(node);
            }
        };

        Thread background = new Thread(runner);

        background.start();
    }

    /**
     * Runs a DeviceFetchTask that carries the NodeFlagSet alongside the account and device ids.
     */
    public void fetchScene(final String accountId, final long deviceId, final NodeFlagSet type, final DeviceNode.NodeCallback handler) {
        DeviceFetchTask runner = new DeviceFetchTask(this,accountId,deviceId,type, handler);

        Thread background = new Thread(runner);

        background.start();
    }
}
