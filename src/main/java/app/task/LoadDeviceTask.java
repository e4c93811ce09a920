/*
 * Builds a local connection from a SystemConfig and hands it to the visitor inside a NodeRecord,
 * tagged with the device id.
 */
package app.task;

import c.c.app.isy.model.NodeRecord;
import app.system.config.SystemConfig;
import app.util.ErrorResponse;
import app.util.ItemRecord;

public class LoadDeviceTask implements Runnable {
    public final DeviceStore manager;
    public final String deviceId;
    public final SystemConfig device;
    public final NodeRecord.RecordVisitor callback;

    public LoadDeviceTask(DeviceStore manager, String deviceId,
                          SystemConfig device,
                          NodeRecord.RecordVisitor callback) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void run() {
        NodeRecord node = new NodeRecord(deviceId);

        // The payload must be an ItemRecord. A failed cast, a null payload or any exception from
        // building the connection is stored in owner as a 500 ErrorResponse instead.
        try {
            ((ItemRecord) (node.payload = device.buildLocalConnection(manager.application))).summary = deviceId;
        } catch(Exception e) {
            node.owner = new ErrorResponse(new Error(e),500);
        }

        callback.accept(node);
    }
}
