/*
 * Deletes, for one hub, the rows in fifteen content-provider tables whose last_update_time differs
 * from the time stamped by the current sync, so only rows written during that sync remain. The
 * constructor stores the context, listener, hub id and sync time, and purgeUnsyncedRows then runs
 * one delete per table in a fixed order. Before and after most deletes it reports progress to the
 * listener, and after each delete it logs the deleted row count. SyncTask calls it only after
 * every download step has finished, passing the same syncTime those steps used, so rows stamped in
 * this run are kept.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import app.isy.database.DatabaseContract;
import c.c.app.isy.events.SyncListener;
import common.text.StringUtils;

/**
 *
 * This class will remove all rows which did not sync. Hypothetically all
 * entries will produce the same syncTime, therefore any with a different
 * syncTime does not exist on the device and should be removed.
 */
public class PurgeStaleRows
{

    /**
     * The simple class name, used as the log tag for every row-count and verbose log line below.
     */
    public String logTag = PurgeStaleRows.class.getSimpleName();
    public SyncListener listener;
    public Context context;
    /**
     * Every delete is limited to rows whose hub_id equals this value, so other hubs' rows are
     * never touched.
     */
    public long hubId;
    /**
     * The stamp a row must carry to survive; any row of this hub with a different value is
     * deleted.
     */
    public long lastUpdateTime;


    /**
     * The hub id arrives boxed and is unboxed into a primitive field, so passing null throws a
     * NullPointerException here.
     */
    public PurgeStaleRows(Context context,
                          SyncListener eventMarker,
                          Long hubId,
                          long lastUpdateTime)
    {
        this.listener = eventMarker;
        this.context = context;
        this.hubId = hubId;
        this.lastUpdateTime = lastUpdateTime;
    }


    /**
     * Will remove the un-synced items from the
     * given database tables
     */
    public void purgeUnsyncedRows(){

        // Every progress call passes hubId first, so the listener can attribute the message to
        // this hub's sync.
        listener.updateProgress(hubId,
                "Removing database rows which did not sync with downloaded files.");
        // A single resolver serves all fifteen deletes; they run one after another with no
        // transaction, so a failure part way leaves earlier tables already purged.
        ContentResolver resolver = context.getContentResolver();

        listener.updateProgress(hubId,"Removing unused node defs.");
        // With hubId 7 and lastUpdateTime 1000 the arguments are {"7","1000"}: a hub-7 row stamped
        // 1000 is kept, a hub-7 row stamped 900 is deleted, and hub-8 rows are left alone. The
        // placeholders are filled in array order, so the argument order must match the selection.
        int numberDeleted = resolver.delete(DatabaseContract.NodeDefColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        // Logs the count returned by the delete, which is the number of rows the provider reports
        // removed.
        StringUtils.logRowCount("Number of rows deleted NodeDef: ",
                numberDeleted,logTag);
        // Reports the same count to the listener, combined with the table label, so the user sees
        // how many rows each table lost.
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from Node Definitions: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused node def controls.");
        // numberDeleted is reused for each table, so each log and progress call must follow its
        // own delete before the next one overwrites the count.
        numberDeleted = resolver.delete(DatabaseContract.NodeDefControlColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted NodeDefControls: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from Node Definitions Controls: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused nod def accepts.");
        numberDeleted = resolver.delete(DatabaseContract.NodeDefAcceptColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nodeDefAccepts: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from Node Definitions Accepts: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused nod def accepts.");
        numberDeleted = resolver.delete(DatabaseContract.NodeDefSendColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nodeDefSends: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from Node Definitions Sends: ",
                numberDeleted));

        listener.updateProgress(hubId,"Removing unused nod def accepts params.");
        // Uses the same hub and stamp filter as the tables above; only the content URI changes
        // between these blocks.
        numberDeleted = resolver.delete(DatabaseContract.NodeDefAcceptsParameterColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nodeDefAcceptsParam: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from Node Definitions Accepts Parameter: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused editors.");
        // Editors and editor ranges are purged in the same way as the node-definition tables,
        // keyed only on hub and stamp, with no check against rows in other tables.
        numberDeleted = resolver.delete(DatabaseContract.EditorColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted editor: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from Editors: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused editor ranges.");
        numberDeleted = resolver.delete(DatabaseContract.EditorRangeColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted editor range: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from Editor Range: ",
                numberDeleted));



        listener.updateProgress(hubId,"Removing unused nls.");
        // The NLS tables follow, each purged independently with the same two-argument filter.
        numberDeleted = resolver.delete(DatabaseContract.NlsColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nls: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from NLS: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused node defs.");
        numberDeleted = resolver.delete(DatabaseContract.NlsNodeDefinitionColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nlsNodeDef: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from NLS Node Def: ",
                numberDeleted));

        listener.updateProgress(hubId,"Removing unused nls status names.");
        numberDeleted = resolver.delete(DatabaseContract.NlsStatusNameColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nlsStatus: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from NLS Status Names: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused nls command names.");
        numberDeleted = resolver.delete(DatabaseContract.NlsCommandNameColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nlsCommand: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from NLS Command Names: ",
                numberDeleted));


        listener.updateProgress(hubId,"Removing unused nls name mapped values.");
        // This is the last table whose count is sent to the listener; the three deletes after it
        // only write their count to the log.
        numberDeleted = resolver.delete(DatabaseContract.NlsNameMappedValueColumns.contentUri,
                "( hub_id =? AND last_update_time !=? )",
                new String[]{String.valueOf(hubId),String.valueOf(lastUpdateTime)});
        StringUtils.logRowCount("Number of rows deleted nlsMapped: ",
                numberDeleted,logTag);
        listener.updateProgress(hubId,StringUtils.appendCount("Removing un-synced items from NLS Name Mapped Values: ",
                numberDeleted));


        // A second counter holds the results of the final three deletes.
        int numberDeleted1;
        Log.v(logTag,"Attempting to remove node status relations which no longer exist");
        listener.updateProgress(hubId,"Removing unused node status relations.");
        // In this selection the placeholders are reversed, stamp first and hub second, so the
        // argument array is reversed too; swapping only one of them would compare hub_id against
        // the time and delete the wrong rows.
        numberDeleted1 = resolver.delete(DatabaseContract.NodeStatusRelationColumns.contentUri,
                "last_update_time !=?  AND hub_id =? ",
                new String[]{String.valueOf(lastUpdateTime),String.valueOf(hubId)});
        StringUtils.logRowCount("NumberDeleted: ", numberDeleted1,logTag);


        listener.updateProgress( hubId, "Removing unused scene relations.");
        Log.v(logTag,"Attempting to remove node status relations which no longer exist");
        // Scene relations use the same reversed filter as the status relations above.
        numberDeleted1 = resolver.delete(DatabaseContract.SceneNodeRelationColumns.contentUri,
                "last_update_time !=?  AND hub_id =? ",
                new String[]{String.valueOf(lastUpdateTime),String.valueOf(hubId)});
        StringUtils.logRowCount("NumberDeleted: ", numberDeleted1,logTag);


        listener.updateProgress(hubId,"Removing unused node nodes.");
        Log.v(logTag,"Attempting to remove devices which no longer exist");
        // Devices are purged last. They use the same reversed filter, and their count is only
        // logged before the method returns.
        numberDeleted1 = resolver.delete(DatabaseContract.DeviceColumns.contentUri,
                "last_update_time !=?  AND hub_id =? ",
                new String[]{String.valueOf(lastUpdateTime),String.valueOf(hubId)});
        StringUtils.logRowCount("NumberDeleted: ", numberDeleted1,logTag);

    }
}
