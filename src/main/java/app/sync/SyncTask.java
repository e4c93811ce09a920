package app.sync;

import android.content.Context;
import android.util.Log;

import app.util.ItemRecord;
import app.util.ServerConfig;
import c.c.app.isy.events.SyncListener;
import app.model.NodeFamily;
import app.isy.time.TimeClient;
import app.isy.model.UomLoader;
import c.c.app.isy.nodes.sync.FeatureChecker;
import c.c.app.isy.nodes.sync.NodeSyncer;
import sync.tasks.ProgramSync;
import sync.tasks.NetworkingSync;
import sync.tasks.VariableSync;
import app.ui.material.util.MaterialUtils;
import common.text.StringUtils;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

/**
 * <p>This class is responsible for the details in syncing the device with the hub.
 * It uses events to update the UI so that
 * the progress dialog reflects the current progress of the sync operation.</p>
 */
public class SyncTask implements Runnable {

    public Context context;

    public ItemRecord hub;

    public SyncListener listener;

    public long syncTime;

    public String logTag = SyncTask.class.getSimpleName();

    /**
     * Create a sync task for the passed in hub
     */
    public SyncTask(Context context,
                    SyncListener listener,
                    ItemRecord hub,
                    long syncTime)
    {
        this.context = context;
        this.listener = listener;
        this.hub = hub;
        this.syncTime = syncTime;
    }

    @Override
    public void run()
    {
        // The steps run in order and each failed check returns before the next one. The purge at
        // the end runs only when every earlier step finished, so an aborted sync leaves the
        // previous rows in place. Any exception goes to showError, and onSyncFinished is not
        // called.
        try
        {
          //check time server
            ServerConfig timeConfig = TimeClient.fetchTime(this.hub);
            //report error and return
            if(timeConfig.port == 1){
                //send event to dialog which will trigger showing the dialog
                listener.showDialog(hub.timestamp,timeConfig.host);
                //send event to show error
                listener.showError(hub.timestamp,timeConfig.host);
                return;
            }

            FeatureChecker featCheck = NodeSyncer.syncConfig(context, listener, hub, syncTime);
            //check config return type
            //if port is 1 report error and return
            ServerConfig root = featCheck.node;
            // A port of 1 marks a failed result, and host then holds the text shown to the user.
            // timeConfig and uoms follow the same rule.
            if(root.port == 1){
                //send event to dialog which will trigger showing the dialog
                listener.showDialog(hub.timestamp,root.host);
                //send event to show error
                listener.showError(hub.timestamp,root.host);
                return;
            }
            // On success, host holds the firmware version string.
            String firmware = root.host;
            FirmwareVersion vers = null;
            // split takes a regex, so the dot is escaped. "5.0.16" gives {"5","0","16"} and major
            // 5. "5.0" has only two parts, leaves vers null and is rejected below.
            String[] versionParts = firmware.split("\\.");
            if(versionParts.length >= 3){
                vers = new FirmwareVersion(versionParts[0], versionParts[1], versionParts[2]);
            }

            // an unparsable major version is treated as unsupported
            Integer major = null;
            // For example, "4.9.2" yields major 4 and is rejected. "x.1.2" fails to parse and is
            // rejected as well.
            if(vers != null){
                try {
                    major = Integer.parseInt(vers.major);
                } catch (NumberFormatException nfe) {
                    major = null;
                }
            }

            // Supported ISY major version is >= 5
            if(major == null || major < 5) {
                String msg = "UD Mobile requires firmware 5.0.16 or greater. Please update firmware on ISY to use this application.\n" +
                        "\n" +
                        "Current firmware version: "+firmware;
                //send event to dialog which will trigger showing the dialog
                listener.showDialog(hub.timestamp,msg);
                //send event to show error
                listener.showError(hub.timestamp,msg);
                return;
            }

            ServerConfig uoms = UomLoader.insertUoms(context,hub.timestamp,listener,syncTime);
            //check return type
            //if port is 1 report the message and finish
            if(uoms.port == 1){
                // A failed unit load ends the sync as finished rather than as an error. It skips
                // every later step, including the purge.
                listener.updateProgress(hub.timestamp,uoms.host);
                listener.updateProgress(hub.timestamp,context.getString(R.string.finish));
                ((SyncDialogueActivity.SyncDialogueCallback) listener).onSyncFinished(hub.timestamp);
                return;
            }
            //fetch
            FamilyFileSync.syncFamilyFiles(context, hub, listener, NodeFamily.Global, syncTime);
            FamilyFileSync.syncFamilyFiles(context, hub, listener, NodeFamily.Node_Servers, syncTime);
            // The Z-Wave family is fetched only when the hub reports feature "21100". Networking
            // likewise depends on "21040".
            if(featCheck.hasFeature("21100")){
                FamilyFileSync.syncFamilyFiles(context, hub, listener, NodeFamily.Zwave, syncTime);
            }
            FamilyFileSync.syncFamilyFiles(context, hub, listener, NodeFamily.Insteon, syncTime);
            ProgramSync.syncPrograms(context, listener, hub.timestamp, syncTime);
            MaterialUtils.syncSceneDefinitions(context, listener,  hub.timestamp, syncTime);
            VariableSync.syncVariables(context, listener, hub.timestamp, syncTime);
            if(featCheck.hasFeature("21040")) {
                NetworkingSync.syncNetworking(context, listener, hub.timestamp, syncTime);
            }
            app.node.sync.NodeSyncer nodeSyncer = new app.node.sync.NodeSyncer(context, listener, hub, syncTime, featCheck);
            nodeSyncer.syncAll();
            // hub.timestamp is passed as the hub id, and syncTime is the time every step above
            // stamped. The purge must stay after all of those steps.
            PurgeStaleRows deleteStaleRows = new PurgeStaleRows(context,listener,
                    hub.timestamp, syncTime);
            deleteStaleRows.purgeUnsyncedRows();
            // listener must implement SyncDialogueActivity.SyncDialogueCallback. Otherwise the
            // cast throws ClassCastException, and the catch below reports it as an error.
            listener.updateProgress(hub.timestamp,context.getString(R.string.finish));
            ((SyncDialogueActivity.SyncDialogueCallback) listener).onSyncFinished(hub.timestamp);

        }catch(Exception e) {
            Log.v(logTag,"Error is: "+e);
            String errorMessage = StringUtils.formatError("Error: ",e);
            listener.showError(hub.timestamp, errorMessage);
        }
    }

    /**
     * Holds only the major part, which is the one the firmware check reads.
     */
    public class FirmwareVersion {
        public String major;

        public FirmwareVersion(String major, String minor, String bug) {
            this.major = major;
        }
    }
}
