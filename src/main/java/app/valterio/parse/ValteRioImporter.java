/*
 * Downloads a hub's link-definition XML, parses it into records, and writes those records and
 * their parameters into the content provider. importLinkDefs creates the importer and its
 * ValteRioParser, which receives each start tag and each end tag with the text seen before it, and
 * fills the importer's linkDefs. If parsing ends without error, every record is stamped with the
 * hub's owner id, family and instance. Each record is then updated by its natural key or inserted,
 * and reloaded from the database. Its parameters are written the same way under the stored row id.
 * Download and parse failures go into error; failures for a single record or parameter go to the
 * SyncListener, and linkDefs ends up holding only the reloaded records.
 */
package app.valterio.parse;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.enums.EnumMappings;
import app.isy.database.DatabaseContract;
import c.c.app.isy.events.SyncListener;
import c.c.app.isy.nodes.NodeFlagSet;
import app.valterio.db.ValteRioRecord;
import app.valterio.parameter.ValteRioParameter;
import app.model.NodeFamily;
import app.node.address.NodeInfoRequest;
import app.profile.Profile;
import app.util.ErrorResponse;

import common.text.StringUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ValteRioImporter {
    /**
     * The parser for this import; its error field is checked after parsing and copied into error.
     */
    public ValteRioParser family;
    /**
     * Set only when the download or the parse fails. Write failures for a single record or
     * parameter are reported through the SyncListener and leave it null.
     */
    public ErrorResponse error;
    /**
     * Filled by the parser with parsed records, then replaced by the records that were saved and
     * reloaded without error.
     */
    public List<ValteRioRecord> linkDefs = new ArrayList<>();
    /**
     * Holds the subPath given to importLinkDefs and is passed as the owner key to fetchNodeInfo.
     */
    public final String ownerKey;

    public ValteRioImporter(String ownerKey2) {
        this.ownerKey = ownerKey2;
    }

    /**
     * Always returns the importer. A null linkDefsPath, or one starting with an underscore, skips
     * the download and returns it with an empty linkDefs and no error.
     */
    public static ValteRioImporter importLinkDefs(Context context, Profile hub, String subPath, String linkDefsPath, SyncListener progress, long updateTime) {
        ValteRioImporter parent = new ValteRioImporter(subPath);
        parent.family = new ValteRioParser(subPath, parent);
        if (linkDefsPath != null && !linkDefsPath.startsWith("_")) {
            // For example, family "1", id "5" and path "a.xml" give
            // "/rest/profiles/family/1/profile/5/download/valterio/a.xml".
            String path = StringUtils.appendAll(StringUtils.builder("/rest/profiles/family/").append(hub.family).append("/profile/"), hub.id, "/download/valterio/", linkDefsPath);
            // A non-null result on the request means the download failed; otherwise body holds the
            // XML.
            NodeInfoRequest nodeInfo = NodeInfoRequest.fetchNodeInfo(context, parent.ownerKey, hub.ownerId, path);
            if (nodeInfo.result != null) {
                parent.error = nodeInfo.result;
            } else {
                // The parser fills parent.linkDefs from the downloaded XML.
                ValteRioParser parser = parent.family;
                String xml = nodeInfo.body;
                try {
                    // An empty body only sets the parser error and parsing still goes ahead. That
                    // error is read after the loop, unless the catch below replaces it first.
                    if (TextUtils.isEmpty(xml)) {
                        parser.error = ErrorResponse.internalError("xml is empty");
                    }
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    // With namespace processing on, getName returns local names without their
                    // prefixes.
                    factory.setNamespaceAware(true);
                    XmlPullParser xmlParser = factory.newPullParser();
                    xmlParser.setInput(new StringReader(xml));
                    int eventType = xmlParser.getEventType();
                    // text holds the latest TEXT event and is cleared at each end tag. For
                    // example, with <a><b>x</b></a>, the end of b gets "x" and the end of a gets
                    // null.
                    String text = null;
                    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
                        String name = xmlParser.getName();
                        if (eventType == XmlPullParser.START_TAG) {
                            parser.startTag(xmlParser, name);
                        } else if (eventType == XmlPullParser.END_TAG) {
                            parser.endTag(name, text);
                            text = null;
                        } else if (eventType == XmlPullParser.TEXT) {
                            text = xmlParser.getText();
                        }
                    }
                } catch (Exception e) {
                    // A parse exception overwrites any earlier parser error, including the
                    // empty-xml one.
                    parser.error = StringUtils.errorFrom("Could not parse document: ", e);
                }
                // Records are written only when the parser ended without an error; otherwise
                // nothing is stored and linkDefs keeps the parsed records.
                if (parent.family.error != null) {
                    parent.error = parent.family.error;
                } else {
                    long hubId = hub.ownerId;
                    NodeFamily nodeFamily = NodeFamily.fromName(hub.family);
                    // hub.id must parse as a long; a NumberFormatException here is outside every
                    // try and propagates out of importLinkDefs.
                    long instance = Long.parseLong(hub.id);
                    // Every parsed record takes the hub's identity, so it matches the four-column
                    // key used for the update and the reload.
                    for (ValteRioRecord record : parent.linkDefs) {
                        record.hubId = hubId;
                        record.family = nodeFamily;
                        record.instance = instance;
                    }
                    // importContext.records collects only records that were saved and reloaded
                    // without error.
                    ImportContext importContext = new ImportContext(context, "none", updateTime, progress, hub);
                    List<ValteRioRecord> linkDefs2 = parent.linkDefs;
                    ImportContext importContext2 = importContext;
                    if (linkDefs2 != null) {
                        for (ValteRioRecord valteRio : linkDefs2) {
                            if (valteRio != null) {
                                importContext2.progress.onProgress(importContext2.hub.ownerId, StringUtils.builder("Inserting Link Def: ").append(valteRio.valteRioKey).toString());
                                ErrorResponse secondResult = null;
                                // The stored record; stays the parsed one when it cannot be reloaded.
                                ValteRioRecord saved = valteRio;
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put("hub_id", valteRio.hubId);
                                    values.put("family_enum_id", Long.valueOf(valteRio.family.id));
                                    values.put("instance", valteRio.instance);
                                    values.put("link_def_id", valteRio.valteRioKey);
                                    values.put("protocol", valteRio.protocol);
                                    // cmd is stored in the numeric form EnumMappings gives for the
                                    // Boolean. A null commandFlag throws on booleanValue and is
                                    // caught as a failed insert.
                                    values.put("cmd", Long.valueOf(EnumMappings.getBooleanValue(EnumMappings.fromBoolean(valteRio.commandFlag.booleanValue()))));
                                    values.put("last_update_time", Long.valueOf(importContext2.updateTime));
                                    String selection = "( hub_id =? AND family_enum_id =? AND instance =? AND link_def_id =?  )";
                                    String[] selectionArgs = {String.valueOf(valteRio.hubId), String.valueOf(valteRio.family.id), String.valueOf(valteRio.instance), valteRio.valteRioKey};
                                    // The update runs first, by natural key, and zero affected
                                    // rows means the row does not exist yet, so the values are
                                    // inserted instead. If the update touched two duplicate rows,
                                    // the reload reports too many rows and the record is skipped.
                                    int rows = importContext2.context.getContentResolver().update(DatabaseContract.ValteRioColumns.contentUri, values, selection, selectionArgs);
                                    NodeFlagSet defaultFlagSet = new NodeFlagSet();
                                    if (rows != 0) {
                                        try {
                                            // The reload gives the saved record its database row
                                            // id, which the parameter rows below point at.
                                            saved = ValteRioRecord.loadValteRio(importContext2.context, "none", valteRio.hubId, valteRio.family, valteRio.instance, valteRio.valteRioKey, defaultFlagSet);
                                            secondResult = saved.loadError;
                                        } catch (Exception e) {
                                            secondResult = StringUtils.errorFrom("Could not insert Link Def: ", e);
                                        }
                                    } else {
                                        // The new row id comes from the insert uri's last path
                                        // segment, so a segment of 42 gives id 42; a segment that
                                        // is not a number leaves id null.
                                        Uri uri = importContext2.context.getContentResolver().insert(DatabaseContract.ValteRioColumns.contentUri, values);
                                        if (uri == null) {
                                            secondResult = ErrorResponse.internalError("insert returned no uri");
                                        } else {
                                            String idString = uri.getLastPathSegment();
                                            Long id = null;
                                            try {
                                                id = Long.valueOf(Long.parseLong(idString));
                                            } catch (NumberFormatException e2) {
                                            }
                                            if (id != null) {
                                                saved = ValteRioRecord.loadValteRioById(importContext2.context, "none", id.longValue(), defaultFlagSet);
                                                secondResult = saved.loadError;
                                            } else {
                                                secondResult = ErrorResponse.internalError("could not get id from uri: " + uri);
                                            }
                                        }
                                    }
                                } catch (Exception e3) {
                                    secondResult = StringUtils.errorFrom("Could not insert Link Def: ", e3);
                                }
                                // A failed record is reported and skipped: it is not added to
                                // records, and none of its parameters are written.
                                if (secondResult != null) {
                                    importContext2.progress.onError(importContext2.hub.ownerId, StringUtils.builder("Could not insert Link Def. Family: ").append(importContext2.hub.family).append(". Instance: ").append(importContext2.hub.id).append(". Message: ").append(secondResult.error.getLocalizedMessage()).toString());
                                } else {
                                    // Parameters take the stored row id, so both the update key
                                    // and the link_def_id column point at the saved row.
                                    for (ValteRioParameter param : valteRio.parameters) {
                                        param.valteRioId = saved.valteRioId;
                                    }
                                    Context context2 = importContext2.context;
                                    List<ValteRioParameter> list = valteRio.parameters;
                                    long j = importContext2.updateTime;
                                    SyncListener progress2 = importContext2.progress;
                                    Profile profile = importContext2.hub;
                                    // Collects only parameters that were written and reloaded
                                    // without error, and becomes saved.parameters, so failed
                                    // parameters are dropped.
                                    ArrayList<ValteRioParameter> arrayList = new ArrayList<>();
                                    if (list != null) {
                                        for (ValteRioParameter parameter : list) {
                                            ErrorResponse result = null;
                                            if (parameter != null) {
                                                progress2.onProgress(profile.ownerId, StringUtils.builder("Inserting Link Def Parameter: ").append(parameter.paramId).toString());
                                                try {
                                                    ContentValues values2 = new ContentValues();
                                                    values2.put("link_def_id", parameter.valteRioId);
                                                    values2.put("p_id", parameter.paramId);
                                                    values2.put("p_editor", parameter.editor);
                                                    // A null init value or unit is written as an
                                                    // explicit null, so an update clears an older value
                                                    // instead of leaving it in place.
                                                    if (parameter.initValue != null) {
                                                        values2.put("init_value", parameter.initValue);
                                                    } else {
                                                        values2.putNull("init_value");
                                                    }
                                                    if (parameter.initUom != null) {
                                                        values2.put("init_uom", parameter.initUom);
                                                    } else {
                                                        values2.putNull("init_uom");
                                                    }
                                                    values2.put("last_update_time", Long.valueOf(j));
                                                    // Parameters are keyed by parent row id and p_id,
                                                    // and follow the same update-then-insert pattern as
                                                    // the records.
                                                    String selection2 = "( link_def_id =? AND p_id =?  )";
                                                    String[] selectionArgs2 = {String.valueOf(parameter.valteRioId), parameter.paramId};
                                                    int rows2 = context2.getContentResolver().update(DatabaseContract.ValteRioParameterColumns.contentUri, values2, selection2, selectionArgs2);
                                                    NodeFlagSet defaultFlagSet3 = new NodeFlagSet();
                                                    if (rows2 != 0) {
                                                        // parameter is replaced by the reloaded object, so
                                                        // the collected list holds the database copies, each
                                                        // loaded against saved.
                                                        parameter = ValteRioParameter.loadByValteRioAndParam(context2, "none", saved, parameter.paramId, defaultFlagSet3);
                                                        result = parameter.error;
                                                    } else {
                                                        Uri uri2 = context2.getContentResolver().insert(DatabaseContract.ValteRioParameterColumns.contentUri, values2);
                                                        if (uri2 == null) {
                                                            result = ErrorResponse.internalError("insert returned no uri");
                                                        } else {
                                                            String idString2 = uri2.getLastPathSegment();
                                                            Long id2 = null;
                                                            try {
                                                                id2 = Long.valueOf(Long.parseLong(idString2));
                                                            } catch (NumberFormatException e4) {
                                                            }
                                                            if (id2 != null) {
                                                                parameter = ValteRioParameter.loadById(context2, "none", saved, id2.longValue(), defaultFlagSet3);
                                                                result = parameter.error;
                                                            } else {
                                                                result = ErrorResponse.internalError("could not get id from uri: " + uri2);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e5) {
                                                    // A thrown exception fails only this parameter; the
                                                    // loop goes on with the next one.
                                                    result = StringUtils.errorFrom("Could not insert Link Def: ", e5);
                                                }
                                                if (result != null) {
                                                    progress2.onError(profile.ownerId, StringUtils.builder("Could not insert Link Def Param. Family: ").append(profile.family).append(". Instance: ").append(profile.id).append(". Message: ").append(result.error.getLocalizedMessage()).toString());
                                                } else {
                                                    arrayList.add(parameter);
                                                }
                                            } else {
                                                // A null entry in the parsed list is reported and
                                                // skipped.
                                                progress2.onError(profile.ownerId, StringUtils.builder("Link Def Parameter is NULL for HubId: ").append(profile.ownerId).append(". Family: ").append(profile.family).append(". Instance: ").append(profile.id).toString());
                                            }
                                        }
                                    }
                                    // The saved record's parameters become exactly the parameters
                                    // that succeeded, replacing whatever the reload put there.
                                    saved.parameters = arrayList;
                                    importContext2.records.add(saved);
                                }
                            } else {
                                // A null record in the parsed list is reported and skipped.
                                importContext2.progress.onError(importContext2.hub.ownerId, StringUtils.builder("Link Def is NULL for HubId: ").append(importContext2.hub.ownerId).append(". Family: ").append(importContext2.hub.family).append(". Instance: ").append(importContext2.hub.id).toString());
                            }
                        }
                    }
                    // linkDefs now holds only the reloaded records, in input order; failed records
                    // are missing, and their errors were reported only through progress.
                    parent.linkDefs = importContext2.records;
                }
            }
        }
        return parent;
    }
}
