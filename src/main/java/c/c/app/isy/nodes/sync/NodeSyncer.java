/*
 * Fetches a hub's /rest/config response and stores what it holds. syncConfig fetches and checks
 * the response, then insertPlatformAndFeatures writes the platform fields onto the hub row and
 * upserts one feature row per parsed feature. The same response text is parsed twice, once as
 * platform XML and once as feature XML, and item.timestamp serves as the hub row id throughout.
 * Both methods cast the callback to SyncDialogueActivity.SyncDialogueCallback, so any other
 * SyncListener implementation fails with a ClassCastException. The returned FeatureChecker carries
 * the outcome code and the feature list for later hasFeature checks.
 */
package c.c.app.isy.nodes.sync;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.enums.EnumMappings;
import app.isy.database.DatabaseContract;
import com.client.app.database.sync.FeatureStore;
import com.client.app.database.sync.HubStore;
import app.util.ItemRecord;
import app.util.ServerConfig;
import c.c.app.isy.events.SyncListener;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.sync.progress.SyncProgressRunnable;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class NodeSyncer {

    public static String TAG = "e";

    public static FeatureChecker insertPlatformAndFeatures(Context context, ItemRecord item, PlatformInfo platformInfo,
                                                           String featuresResponse, SyncListener callback, long updateTimeStamp) {

        // Control variables
        int success = 0;
        String message;
        ContentValues cvPlatform;
        ArrayList<FeatureInfo> features;

        // Save platform details into the database
        if (platformInfo != null) {
            cvPlatform = new ContentValues();
            cvPlatform.put("application", platformInfo.application);
            cvPlatform.put("app_version", platformInfo.appVersion);
            cvPlatform.put("platform", platformInfo.platform);
            cvPlatform.put("uuid", platformInfo.uuid);
            cvPlatform.put("root_name", platformInfo.rootName);

            // The hub row is addressed by appending item.timestamp to the hub content URI; a zero
            // row count is only logged, and the features are still processed.
            Uri uri = ContentUris.withAppendedId(DatabaseContract.HubColumns.contentUri, item.timestamp);
            success = context.getContentResolver().update(uri, cvPlatform, null, null);

            if (success == 0) Log.v(HubStore.TAG, "COULD NOT INSERT ISY PLATFORM DETAILS");
        }

        // Parse and Save features into the database
        features = FeatureParser.parseFeatures(featuresResponse);
        long hubId = item.timestamp;

        if ((features != null) && (features.size() > 0)) {
            for (FeatureInfo info : features) {
                // Each feature posts its own progress message through the dialogue's activity on
                // its UI thread, for example "Inserting Feature" and a line break followed by the
                // description.
                message = "Inserting Feature\n" + info.description;
                ((SyncDialogueActivity.SyncDialogueCallback) callback).activity.runOnUiThread(new SyncProgressRunnable((SyncDialogueActivity.SyncDialogueCallback) callback, message));

                ContentValues cvFeature = new ContentValues();
                cvFeature.put("hub_id", hubId);
                cvFeature.put("isy_feature_id", info.id);
                cvFeature.put("description", info.description);
                cvFeature.put("isInstalled", EnumMappings.getBooleanValue(info.installed));
                cvFeature.put("isAvailable", EnumMappings.getBooleanValue(info.available));
                cvFeature.put("last_update_time", updateTimeStamp);

                // Update comes first, keyed on feature id plus hub id, and a new row is inserted
                // only when no row matched, so syncing the same hub again refreshes rows rather
                // than duplicating them.
                String selection = " ( isy_feature_id =? AND hub_id =?  ) ";
                String[] selectionArgs = { info.id, String.valueOf(hubId) };

                success = context.getContentResolver().update(DatabaseContract.FeatureColumns.contentUri, cvFeature, selection, selectionArgs);
                if (success == 0) {
                    Uri uri = context.getContentResolver().insert(DatabaseContract.FeatureColumns.contentUri, cvFeature);
                    if (uri == null) Log.v(FeatureStore.TAG, "Could not add new Feature");
                }
            }
        }
        // Built with code 2, the same value syncConfig tests before parsing, with the app version
        // as its text; without a version, code 1 and a message end the sync.
        ServerConfig node = platformInfo != null && platformInfo.appVersion != null
                ? new ServerConfig(platformInfo.appVersion, 2, null)
                : new ServerConfig("Could not read the firmware version from /rest/config", 1, null);
        return new FeatureChecker(node, features);
    }

    /**
     * Every path returns a FeatureChecker: the raw response with no features when the fetch did
     * not return 2, a code-1 message on a UUID mismatch or an IOException, and otherwise whatever
     * insertPlatformAndFeatures built.
     */
    public static FeatureChecker syncConfig(Context context, SyncListener callback, ItemRecord mainNode, long updateTimeStamp) {

        // Control variables
        ServerConfig response;
        FeatureChecker featureChecker;
        URL url;

        try {

            String mainNodeUrl = mainNode.path;
            long id = mainNode.timestamp;
            ((SyncDialogueActivity.SyncDialogueCallback) callback).showProgress(id, "Getting Config");
            url = UrlUtils.toUrl(mainNodeUrl + "/rest/config");
            Log.v(TAG, "url is: " + mainNodeUrl + "/rest/config");
            response = new SoapRequest(url, mainNode.version, mainNode.description, 1).fetch();
            featureChecker = new FeatureChecker(response, null);
            // Only a response whose port is 2 has its host text parsed; any other value is
            // returned as it came with a null feature list, so hasFeature reports false.
            if (response.port == 2) {
                String output = response.host;
                ((SyncDialogueActivity.SyncDialogueCallback) callback).showProgress(mainNode.timestamp, "Inserting Platform Details");
                PlatformInfo platformInfo = PlatformParser.parsePlatform(output);
                // mainNode.tag holds the UUID saved from an earlier sync; when it is null, the
                // platform and features are stored without any comparison.
                String savedUuid = mainNode.tag;
                if (savedUuid != null) {
                    // A null platformInfo, which parsePlatform returns only for an empty or null
                    // response, skips the UUID comparison and proceeds to storage.
                    if (platformInfo == null || savedUuid.equals(platformInfo.uuid)) {
                        featureChecker = NodeSyncer.insertPlatformAndFeatures(context, mainNode, platformInfo, output, callback, updateTimeStamp);
                    } else {
                        ((SyncDialogueActivity.SyncDialogueCallback) callback).showError(mainNode.timestamp, "UUID does not match the previously saved UUID for this System");
                        response = new ServerConfig("UUID does not match the previously saved UUID for this System", 1, null);
                        featureChecker = new FeatureChecker(response, null);
                    }
                } else {
                    Log.v(TAG, "uuid is null");
                    featureChecker = NodeSyncer.insertPlatformAndFeatures(context, mainNode, platformInfo, output, callback, updateTimeStamp);
                }
            }

        } catch (IOException ioException) {
            Log.e(TAG, "IOExcepton ", ioException);
            featureChecker = new FeatureChecker(new ServerConfig("IOException " + ioException, 1, null), null);
        }
        return featureChecker;
    }
}
