/*
 * Syncs one node family's profile files from a hub into local storage, reporting progress and
 * errors through a sync dialogue callback. It first asks the hub for the family's file listing and
 * parses it into profiles. For the Global family, it insists on exactly one profile with at least
 * one NLS file. For each profile it then downloads and parses node definition, editor and NLS
 * files, and imports link defs by name. It hands each result set to its saver or loader in a fixed
 * order: node defs, link defs, editors, then NLS. Per-file failures are reported and skipped, so
 * one bad file does not stop the rest of the sync.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import app.valterio.parse.ValteRioImporter;
import app.editor.model.EditorObject;
import app.editor.parse.EditorLoader;
import app.editor.parse.EditorXmlParser;
import app.model.NodeFamily;
import app.nls.data.NlsParser;
import app.nls.store.NlsObject;
import app.nls.store.NlsSyncer;
import app.nodedef2.NodeDef;
import app.profile.Profile;
import app.profile.ProfileParser;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.sync.nodedef.NodeDefSaver;
import app.sync.nodedef.NodeDefLoader;
import app.sync.nodedef.NodeDefXmlParser;
import app.util.ItemRecord;
import app.util.ErrorResponse;
import app.util.ServerConfig;
import c.c.app.isy.events.SyncListener;

import common.text.StringUtils;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity.SyncDialogueCallback;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless holder for the single static sync entry point; nothing is kept between calls except
 * the log tag.
 */
public class FamilyFileSync {
	/**
	 * Log tag used for the Global-family checks and the link-def success messages.
	 */
	public static String TAG = "a";


    /**
     * Runs synchronously and returns nothing; outcomes reach the caller only through
     * callback.onProgress and callback.onError, plus an IllegalArgumentException for a bad Global
     * listing. The generation value is passed unchanged to every saver, loader and importer, so
     * all records written by one sync share it.
     */
    public static void syncFamilyFiles(Context context, ItemRecord params, SyncListener listener, NodeFamily family, long generation) {
        SyncListener callback = null;

        // The record's timestamp serves as the hub id passed with almost every progress and error
        // callback; link-def import errors use profile.ownerId instead.
        long hubId = params.timestamp;
        // The listener must actually be a SyncDialogueCallback, or this cast throws
        // ClassCastException before any work is done.
        callback = (SyncDialogueCallback) listener;

        String progress = "Getting File Names for :  " + family.displayName;
        callback.onProgress(hubId, progress);

        ArrayList<Profile> profileList = null;

        // The full URL is baseUrl plus "/rest/profiles/family/<family.id>/files". The response
        // lists every profile instance and its nodedef, editor, valterio and NLS file names.
        String base = "/rest/profiles/family/" + family.id + "/files";
        // params.path is the base address of the hub, and every request in this method prefixes it
        // in the same way.
        String url = params.path + base;
        URL urlResolved = UrlUtils.toUrl(url);
        StringUtils.logUrl("url is: ", url, Profile.TAG);

        try {
            // The same version, description and trailing 1 are passed to every SoapRequest in this
            // method.
            SoapRequest request = new SoapRequest(urlResolved, params.version, params.description, 1);
            ServerConfig server = request.fetch();

            // A fetch signals failure with server.port equal to 1, and then server.host carries
            // the error text. Otherwise server.host carries the response body, and that body is
            // parsed.
            if ( server.port == 1 )
            {
                String message = server.host;
                callback.onError(hubId, message);
            } else {
                String result = server.host;
                // profileList stays null when the fetch reports an error or throws, which leads to
                // the null-list error at the end.
                profileList = ProfileParser.parseProfiles(hubId, result);
            }
        } catch (IOException | XmlPullParserException e) {
            // Network and XML parse failures are reported to the callback rather than rethrown.
            // Execution continues with a null profileList.
            Log.e(Profile.TAG, "Exception ", e);
            String message = "ERROR while getting family files: " + family.id + ". " + e;
            callback.onError(hubId, message);
        }

        // Enum identity comparison; only the Global family gets this strict check on the listing.
        if ( family == NodeFamily.Global) {
            Log.v(TAG, "Global 1");
            // Global must come back as exactly one profile. A null list, an empty list or two or
            // more profiles all fall to the else branch and throw.
            if (profileList != null && profileList.size() == 1) {
                Log.v(TAG, "Global 2");
                ArrayList<String> nlsFiles = profileList.get(0).nlsFiles;

                Log.v(TAG, "Global 2. Size: " + nlsFiles.size());
                // Even with one profile, Global is rejected when that profile lists no NLS files.
                // The exception escapes this method and ends the whole sync for this family.
                if ( nlsFiles.size() == 0 ) {
                    throw new IllegalArgumentException("\n\nYour ISY is missing firmware files. This may be due to an incomplete firmware upgrade. Please follow instruction in the following link or open a Ticket.\n\n Ticket: https://tickets.example/my-tickets \n\n Manual Instructions: https://docs.example/mobile/README.md#missing-data");
                }
            } else {
                throw new IllegalArgumentException("\n\nYour ISY is missing firmware files. This may be due to an incomplete firmware upgrade. Please follow instruction in the following link or open a Ticket.\n\n Ticket: https://tickets.example/my-tickets \n\n Manual Instructions: https://docs.example/mobile/README.md#missing-data");
            }
        }

        // A non-Global family with a failed listing skips all file work and gets one extra error
        // report in the else branch below.
        if (profileList != null) {

            // Profiles are processed one after another, and every step for one profile finishes
            // before the next profile starts.
            for (Profile profile : profileList) {
                progress = "Getting File Objects for :  " + family.displayName + ". Instance: " + profile.id;
                callback.onProgress(hubId, progress);
                ArrayList<String> nodedefList = profile.nodedefFiles;
                ArrayList<String> editorList = profile.editorFiles;
                ArrayList<String> valterioList = profile.valterioFiles;
                ArrayList<String> nlsList = profile.nlsFiles;
                progress = "Getting Node Definition Objects for Family:  " + family.displayName + ". Instance: " + profile.id;
                callback.onProgress(hubId, progress);
                ArrayList<NodeDef> nodeDefObjects;
                // profile.family is a string code. Code "4" fetches node defs from a fixed hub
                // endpoint and ignores the profile's nodedef file list, while any other code
                // downloads each listed nodedef file.
                switch (profile.family) {
                    case "4": { //ZWAVE
                        String familyA = profile.family;
                        String instance = profile.id;

                        // nodeDefObjects is assigned in both switch branches, so it is definitely
                        // set before the saver below uses it.
                        nodeDefObjects = new ArrayList<>();
                        // Node 0 is requested with a fixed path, so one response provides all node
                        // defs for this family, whatever the profile lists.
                        String base2 = "/rest/zwave/node/0/def/get";
                        String url2 = params.path + base2;
                        URL urlResolved2 = UrlUtils.toUrl(url2);
                        StringUtils.logUrl("url is: ", url2, NodeDefLoader.tag);
                        try {
                            SoapRequest request2 = new SoapRequest(urlResolved2, params.version, params.description, 1);
                            ServerConfig server = request2.fetch();

                            if ( server.port == 1 )
                            {
                                String message = server.host;
                                callback.onError(hubId, message);
                                Log.v(NodeDefLoader.tag, "im here");
                            } else {
                                Log.v(NodeDefLoader.tag, "im here 2");
                                String result = server.host;
                                // The parser receives the callback and hub id, so it can report
                                // its own problems. A null result is treated as no definitions.
                                ArrayList<NodeDef> results = NodeDefXmlParser.parseNodeDefs(callback, hubId, familyA, instance, result);
                                if (results != null) {
                                    for (NodeDef nodeDefResult : results) {
                                        nodeDefObjects.add(nodeDefResult);
                                    }
                                }
                            }

                        } catch (IOException | XmlPullParserException e) {
                            Log.e(NodeDefLoader.tag, "Exception ", e);
                            String msgStart = "ERROR getting NODEDEF for family: " + familyA;
                            callback.onError(hubId, msgStart + ": " + e + ". Instance: " + instance);
                        }
                        break;
                    }
                    default: {
                        String familyA = profile.family;
                        String instance = profile.id;

                        nodeDefObjects = new ArrayList<>();
                        // A null or empty nodedef list leaves nodeDefObjects empty, and the empty
                        // list is still passed to the saver.
                        if (nodedefList != null && nodedefList.size() > 0) {
                            for (String filename : nodedefList) {
                                // Names beginning with an underscore are reported as invalid and
                                // skipped without a request. Later files are still fetched.
                                if (filename.startsWith("_")) {
                                    String msgStart = "ERROR getting NODEDEF for family: " + familyA;
                                    callback.onError(hubId, msgStart + ": . Instance: " + instance + ". Invalid file name: " + filename);
                                    continue;
                                }
                                //get and process the file
                                String base2 = "/rest/profiles/family/" + familyA + "/profile/" + instance + "/download/nodedef/" + filename;
                                String url2 = params.path + base2;
                                URL urlResolved2 = UrlUtils.toUrl(url2);
                                StringUtils.logUrl("url is: ", url2, NodeDefLoader.tag);
                                try {
                                    SoapRequest request2 = new SoapRequest(urlResolved2, params.version, params.description, 1);
                                    ServerConfig server = request2.fetch();

                                    if ( server.port == 1 )
                                    {
                                        String message = server.host;
                                        callback.onError(hubId, message);
                                    } else {
                                        String result = server.host;
                                        // Definitions from every file of this profile accumulate
                                        // into one list, which is then saved in a single call.
                                        ArrayList<NodeDef> results = NodeDefXmlParser.parseNodeDefs(callback, hubId, familyA, instance, result);
                                        if (results != null) {
                                            for (NodeDef nodeDefResult : results) {
                                                nodeDefObjects.add(nodeDefResult);
                                            }
                                        }
                                    }

                                } catch (IOException | XmlPullParserException e) {
                                    Log.e(NodeDefLoader.tag, "Exception ", e);
                                    String msgStart = "ERROR getting NODEDEF for family: " + familyA;
                                    callback.onError(hubId, msgStart + ": " + e + ". Instance: " + instance);
                                }
                            }
                        }
                    }
                }


                // Saving happens once per profile, after all its nodedef files have been tried,
                // even when none succeeded.
                NodeDefSaver nodeDefSaver = NodeDefSaver.create(context, nodeDefObjects, generation, callback, profile);

                nodeDefSaver.saveNodeDefs();

                progress = "Getting Link Def Objects for Family:  " + family.displayName + ". Instance: " + profile.id;
                callback.onProgress(hubId, progress);

                // Each link def file goes to ValteRioImporter by name, with no download in this
                // method.
                for (final String fileName : valterioList) {
                    // Only the error field of the import result is read. A non-null error is
                    // reported using its wrapped exception's localized message.
                    ErrorResponse importError = ValteRioImporter.importLinkDefs(context, profile, "sync", fileName, callback, generation).error;
                    if ( importError != null)
                        callback.onError(profile.ownerId, importError.error.getLocalizedMessage());
                    else
                        Log.v(TAG, "no errors for link def: " + family);

                }

                progress = "Getting Editor Objects for Family:  " + family.displayName + ". Instance: " + profile.id;
                callback.onProgress(hubId, progress);

                String familyA = profile.family;
                String instance = profile.id;

                // Built fresh per profile, so editors from one instance never mix with another's.
                ArrayList<EditorObject> editorObjects = new ArrayList<>();
                if (editorList != null && editorList.size() > 0) {
                    for (String filename : editorList) {
                        // Same underscore-prefix rule as nodedef files: the file is reported and
                        // skipped, and the loop continues.
                        if (filename.startsWith("_")) {
                            String msgStart = "ERROR getting EDITOR family: " + familyA;
                            callback.onError(hubId, msgStart + ": . Instance: " + instance + ". Invalid file name: " + filename);
                            continue;
                        }
                        //get and process the file
                        String base2 = "/rest/profiles/family/" + familyA + "/profile/" + instance + "/download/editor/" + filename;
                        String url2 = params.path + base2;
                        URL urlResolved2 = UrlUtils.toUrl(url2);
                        StringUtils.logUrl("url is: ", url2, EditorLoader.TAG);
                        try {
                            SoapRequest request2 = new SoapRequest(urlResolved2, params.version, params.description, 1);
                            ServerConfig server = request2.fetch();

                            if ( server.port == 1 )
                            {
                                String message = server.host;
                                callback.onError(hubId, message);
                            } else {
                                String result = server.host;
                                // Unlike the nodedef parser, the editor parser receives no
                                // callback, so it cannot report errors through it.
                                ArrayList<EditorObject> results = EditorXmlParser.parseEditors(hubId, familyA, instance, result);
                                if (results != null) {
                                    for (EditorObject editorObject : results) {
                                        editorObjects.add(editorObject);
                                    }
                                }
                            }

                        } catch (IOException | XmlPullParserException e) {
                            Log.e(EditorLoader.TAG, "Exception ", e);
                            String msgStart = "ERROR getting EDITOR for family: " + familyA;
                            callback.onError(hubId, msgStart + ": " + e + ". Instance: " + instance);
                        }
                    }
                }
                // Editors are loaded once per profile with everything gathered, even if the list
                // is empty.
                EditorLoader.loadEditors(context, hubId, editorObjects, generation, callback, profile);


                progress = "Getting National Language Support Objects for Family:  " + family.displayName + ". Instance: " + profile.id;
                callback.onProgress(hubId, progress);

                familyA = profile.family;
                instance = profile.id;

                ArrayList<NlsObject> nlsObjects = new ArrayList<>();
                if (nlsList != null && nlsList.size() > 0) {
                    for (String filename : nlsList) {
                        // An NLS name must not start with an underscore and must contain one,
                        // because the part before the first underscore and the part after it are
                        // both used below.
                        if (filename.startsWith("_") || !filename.contains("_")) {
                            String msgStart = "ERROR getting NLS for family: " + familyA;
                            callback.onError(hubId, msgStart + ": . Instance: " + instance + ". Invalid file name: " + filename);
                            continue;
                        }
                        //get and process the file
                        String base2 = "/rest/profiles/family/" + familyA + "/profile/" + instance + "/download/nls/" + filename;
                        String url2 = params.path + base2;
                        URL urlResolved2 = UrlUtils.toUrl(url2);
                        StringUtils.logUrl("url is: ", url2, NlsSyncer.TAG);
                        try {
                            SoapRequest request2 = new SoapRequest(urlResolved2, params.version, params.description, 1);
                            ServerConfig server = request2.fetch();

                            if ( server.port == 1 )
                            {
                                String message = server.host;
                                callback.onError(hubId, message);
                            } else {
                                String result = server.host;
                                // Splitting on the first underscore only, then on the first dot,
                                // turns "en_us.txt" into familymember1 "EN" and region1 "US". A
                                // name with no dot keeps the whole remainder as the region,
                                // uppercased.
                                String[] split = filename.split("_", 2);
                                String familymember1 = split[0].toUpperCase();
                                String region = split[1];
                                String[] split1 = region.split("\\.",2);
                                String region1 = split1[0].toUpperCase();
                                // Each NLS file yields at most one object, and a null result is
                                // simply not added.
                                NlsObject nlsObject = NlsParser.parseNls(hubId, familyA, instance, familymember1, region1, result, callback, profile);
                                if (nlsObject != null) {
                                    nlsObjects.add(nlsObject);
                                }
                            }

                        } catch (IOException e) {
                            Log.e(NlsSyncer.TAG, "Exception ", e);
                            String msgStart = "ERROR getting NLS for family: " + familyA;
                            callback.onError(hubId, msgStart + ": " + e + ". Instance: " + instance);
                        }
                    }
                }
                // NLS sync runs last for each profile, after node defs, link defs and editors,
                // with all NLS objects collected for that instance.
                NlsSyncer.syncNls(context, hubId, nlsObjects, generation, callback, profile);
            }
        } else {
            // Reached only when the listing fetch failed or failed to parse for a non-Global
            // family; no profile files are requested.
            String message = "ERROR!! nodeServerFileObjects array is null for family enum: " + family.id + " PLEASE NOTIFY DEVELOPER";
            callback.onError(hubId, message);
        }
    }

}
