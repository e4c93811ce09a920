/*
 * Keeps the Application and starts an IsyListTask for a user and service id on a new thread. Each
 * call to start creates its own thread.
 */
package app.task;

import android.app.Application;

import portal.device.DeviceList;

public class BackgroundRunner {
    public final Application application;

    public BackgroundRunner(Application application) {
        this.application = application;
    }

    public void start(String userId, long serviceId, DeviceList.DeviceListener callback) {
        final Runnable task = new IsyListTask(this, userId, serviceId, callback);
        new Thread(task).start();
    }
}
