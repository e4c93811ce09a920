/*
 * Turns NLS text into an app.nls.store.NlsObject by reading each trimmed line, skipping blank
 * lines and lines starting with '#', and dispatching on the text before the first '-'. ND and NDN
 * lines fill node names and icons, ST lines status names, CMD lines command labels, and CMDP and
 * CMDPN lines editor parameters. Any other prefix whose rest is an integer, '=' and a name fills
 * range values, while GEN, PGM, CMP, DEV, LNKD and LNKP lines are only logged. The six lists exist
 * only for one call. Malformed ST and CMD lines are reported to the sync dialog through the
 * SyncListener, cast to SyncDialogueActivity.SyncDialogueCallback.
 */
package app.nls.data;

import android.text.TextUtils;
import android.util.Log;

import c.c.app.isy.events.SyncListener;
import app.profile.Profile;
import common.text.StringUtils;
import app.sync.progress.SyncAppendErrorRunnable;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Parses NLS text one line at a time. Each line has the form PREFIX-rest, and the results are
 * merged into the six lists on the returned app.nls.store.NlsObject.
 */
public class NlsParser {

    public static String TAG = "c";

    /**
     * Returns null unless the text is non-empty. hubId and the four naming strings are passed to
     * the result's constructor, and family and familyInstance also appear in log and error text.
     * event is cast to SyncDialogueActivity.SyncDialogueCallback only when an ST or CMD error is
     * reported, so any other SyncListener type fails there with ClassCastException. profIDKill is
     * read only for its id in the ST error message.
     */
    public static app.nls.store.NlsObject parseNls(long hubId,
                                   String family,
                                   String familyInstance,
                                   String language,
                                   String countryCode,
                                   String thisFileString,
                                   SyncListener event,
                                   Profile profIDKill) {

        app.nls.store.NlsObject result = new app.nls.store.NlsObject(hubId, family, familyInstance, language, countryCode);

        // Every list except editors holds one entry per key. A later line naming the same key
        // updates the existing entry instead of adding one, so NAME and ICON for a node may arrive
        // on separate lines in any order. Nodes key on id, node icons on nodeId, statuses on
        // family plus state, commands on key plus value, and ranges on prefix plus number.
        ArrayList<NlsNode> nodeDefinitions = new ArrayList<>();
        ArrayList<NlsNodeIcon> nodeDefNlsIcons = new ArrayList<>();
        ArrayList<NlsStatus> statusNames = new ArrayList<>();
        ArrayList<NlsObject> commands = new ArrayList<>();
        ArrayList<NlsCommandParam> editors = new ArrayList<>();
        ArrayList<NlsRange> rangeValues = new ArrayList<>();

        //error checking
        if (TextUtils.isEmpty(thisFileString)) {
            // Null and empty input yield null rather than an empty result, so callers must handle
            // null.
            return null;
        }

        String line, param_value, param_name;
        // Scanner hands back one line at a time with its terminator removed, so the last line
        // needs no trailing newline.
        Scanner scanner = new Scanner(thisFileString);
        while (scanner.hasNextLine()) {
            line = scanner.nextLine();
            // Trimming first means indented comment lines still pass the '#' test and the prefix
            // never carries leading spaces.
            line = line.trim();
            if(!line.isEmpty()) {
                if (String.valueOf(line.charAt(0)).equals("#")) {
                    //just a comment - do nothing. Next.
                } else {
                    Log.v(TAG, "line is: " + line);
                    // Limit 2 splits at the first '-' only, so "CMD-DON-NAME=On" gives prefix
                    // "CMD" and rest "DON-NAME=On", keeping the hyphens that each case splits
                    // again. A line without '-' yields one element.
                    String[] mainSplit = line.split("-", 2);
                    StringUtils.logWithCount(new StringBuilder("line.split.count: "), mainSplit.length, TAG);

                    // Prefix matching is exact and case-sensitive; any prefix not listed goes to
                    // the range-value default.
                    switch (mainSplit[0]) {
                        case "ND":
                            // Expects ND-<id>-<param>=<value>. For example,
                            // "ND-dimmer-NAME=Dimmer" sets id "dimmer" and name "Dimmer". A
                            // line missing the second '-' or the '=' is logged and skipped.
                            String[] mainSplitNodeID = mainSplit[1].split("-",2);
                            // split always returns at least one element, so the id can be read
                            // even when the check below rejects the line.
                            String nodeID = mainSplitNodeID[0];
                            if (mainSplitNodeID.length < 2) {
                                Log.v(TAG, "Bad Line is: " + line);
                                break;
                            }
                            // Limit 2 splits at the first '=' only, so a value may itself contain
                            // '=': "NAME=a=b" sets the value "a=b".
                            String[] nodeIDSplit = mainSplitNodeID[1].split("=",2);
                            if (nodeIDSplit.length < 2) {
                                Log.v(TAG, "Bad Line is: " + line);
                                break;
                            }
                            param_name = nodeIDSplit[0].trim();
                            param_value = nodeIDSplit[1].trim();
                            boolean ndaFound = false;
                            //need to look through all ND items
                            Iterator<NlsNode> ndtNlsIterator = nodeDefinitions.iterator();
                            // The loop doesn't stop at a match. Because a node is added only when
                            // none matched, at most one entry per id exists, and ndaFound just
                            // records whether it was seen.
                            while (ndtNlsIterator.hasNext()) {
                                NlsNode nodedefNls = ndtNlsIterator.next();
                                if (nodedefNls.id.equals(nodeID)) {
                                    switch (param_name) {
                                        case "NAME":
                                            nodedefNls.name = param_value;
                                            break;
                                        case "ICON":
                                            nodedefNls.icon = param_value;
                                            break;
                                        // An unknown parameter name is only logged, yet the node
                                        // still counts as found, so no second entry is created.
                                        default:
                                            Log.v(TAG, "could not match param name");
                                            break;
                                    }
                                    ndaFound = true;
                                }
                            }
                            //no item found - create it and add it to array
                            if (!ndaFound) {
                                // The node is added even when the parameter name is unknown, so
                                // "ND-x-FOO=1" leaves a node x with null name and icon. An empty
                                // id, as from "ND--NAME=a", makes NlsNode throw
                                // NullPointerException.
                                NlsNode nodedefNlsNew = new NlsNode(nodeID);
                                switch (param_name) {
                                    case "NAME":
                                        nodedefNlsNew.name = param_value;
                                        break;
                                    case "ICON":
                                        nodedefNlsNew.icon = param_value;
                                        break;
                                    default:
                                        Log.v(TAG, "could not match param name");
                                        break;
                                }
                                nodeDefinitions.add(nodedefNlsNew);
                            }
                            break;

                        case "NDN":
                            //only need ICON for NDN types
                            String[] mainSplitNodeID2 = mainSplit[1].split("-",2);
                            String nodeID2 = mainSplitNodeID2[0];
                            // Parsed the same way as ND: "NDN-x-ICON=y" gives id x, parameter ICON
                            // and value y, and lines lacking the second '-' or the '=' are logged
                            // and skipped.
                            if (mainSplitNodeID2.length < 2) {
                                Log.v(TAG, "Bad Line is: " + line);
                                break;
                            }
                            String[] nodeIDSplit2 = mainSplitNodeID2[1].split("=",2);
                            if (nodeIDSplit2.length < 2) {
                                Log.v(TAG, "Bad Line is: " + line);
                                break;
                            }
                            param_name = nodeIDSplit2[0].trim();
                            param_value = nodeIDSplit2[1].trim();
                            boolean ndanFound = false;
                            //need to look through all NDN items
                            Iterator<NlsNodeIcon> ndanlsIterartor = nodeDefNlsIcons.iterator();
                            while (ndanlsIterartor.hasNext()) {
                                NlsNodeIcon nodedefNlsIcon = ndanlsIterartor.next();
                                // Only ICON updates a match; any other name is logged and the
                                // entry still counts as found.
                                if (nodedefNlsIcon.nodeId.equals(nodeID2)) {
                                    switch (param_name) {
                                        case "ICON":
                                            nodedefNlsIcon.icon = param_value;
                                            break;
                                        default:
                                            Log.v(TAG, "could not match param name");
                                            break;
                                    }
                                    ndanFound = true;
                                }
                            }
                            //no item found - create it and add it to array
                            if (!ndanFound) {
                                // Added even for a non-ICON parameter, which leaves its icon null.
                                NlsNodeIcon nodedefAN = new NlsNodeIcon(nodeID2);
                                switch (param_name) {
                                    case "ICON":
                                        nodedefAN.icon = param_value;
                                        break;
                                    default:
                                        Log.v(TAG, "could not match param name");
                                        break;
                                }
                                nodeDefNlsIcons.add(nodedefAN);
                            }
                            break;
                        case "ST":
                            String[] statusSplit;
                            String[] statusSplitOrg;
                            // "NULL" is the family when a line names only state and parameter.
                            // NlsStatus maps an empty family to the same string, so lookups
                            // compare equal.
                            String status_family = "NULL";
                            String status_id = "NULL";
                            String param_nameT, param_valueT;
                            // Boxed copy of hubId, passed to onError if the line fails.
                            Long del3 = hubId;
                            // Raw rest of the line, kept for the log when parsing fails.
                            String errdesc = mainSplit[1];
                            try {
                                // No limit here, so the value stops at the next '=' and trailing
                                // empty parts are dropped. "x-NAME=a=b" yields value "a", and
                                // "x-NAME=" has no value part, so reading index 1 throws and the
                                // catch handles it.
                                statusSplitOrg = mainSplit[1].split("=");
                                statusSplit = statusSplitOrg[0].split("-");
                                // Two parts mean state-param: "ol-NAME=On Level" gives family
                                // "NULL", state "ol" and value "On Level". Otherwise the parts are
                                // family-state-param, as in "ctl-ST-NAME=Status", and parts past
                                // the third are ignored. A single part throws into the catch.
                                if (statusSplit.length == 2) {
                                    status_id = statusSplit[0];
                                    param_nameT = statusSplit[1].trim();
                                    param_valueT = statusSplitOrg[1].trim();
                                } else {
                                    status_family = statusSplit[0];
                                    status_id = statusSplit[1];
                                    param_nameT = statusSplit[2].trim();
                                    param_valueT = statusSplitOrg[1].trim();
                                }
                                boolean stFound = false;
                                //need to look through all status items
                                Iterator<NlsStatus> stIterator = statusNames.iterator();
                                while (stIterator.hasNext()) {
                                    NlsStatus ndtnc = stIterator.next();
                                    // Matched on both family and state, so the same state id under
                                    // different families stays separate.
                                    if (ndtnc.family.equals(status_family)) {
                                        if (ndtnc.state.equals(status_id)) {
                                            switch (param_nameT) {
                                                case "NAME":
                                                    ndtnc.name = param_valueT;
                                                    break;
                                                default:
                                                    Log.v(TAG, "could not match param name");
                                                    break;
                                            }
                                            stFound = true;
                                        }
                                    }
                                }
                                //no item found - create it and add it to array
                                if (!stFound) {
                                    // Added even for a non-NAME parameter, which leaves name null.
                                    // NlsStatus throws NullPointerException for an empty state,
                                    // and the catch below does not cover that exception.
                                    NlsStatus nt1 = new NlsStatus(status_family, status_id);
                                    switch (param_nameT) {
                                        case "NAME":
                                            nt1.name = param_valueT;
                                            break;
                                        default:
                                            Log.v(TAG, "could not match param name");
                                            break;
                                    }
                                    statusNames.add(nt1);
                                }

                            } catch (ArrayIndexOutOfBoundsException e) {
                                // profIDKill must be non-null here. The error goes straight to
                                // onError with hubId on the current thread, unlike the CMD error,
                                // which is posted to the UI thread. The line is skipped and
                                // parsing continues with the next line.
                                String errDescFull = "Notify Developer!!! ArrayIndexOutOfBoundsException in ST_Split. Node Server Instance: " + profIDKill.id + ". Exception: " + e;
                                SyncDialogueActivity.SyncDialogueCallback st = (SyncDialogueActivity.SyncDialogueCallback)event;
                                st.onError(del3.longValue(), errDescFull);
                                StringUtils.logConcat("Bad Line is: " , errdesc , TAG);
                            }
                            break;
                        case "CMD":
                            StringUtils.logConcat("CMD Object is: " , line , TAG);
                            //this splits up the big long line into the components
                            String param_cmd = mainSplit[1];
                            Log.v(TAG, "line is: " + param_cmd);
                            // Limit 2 keeps any further '=' inside the value.
                            String[] commandSplitEquals = param_cmd.split("=", 2);
                            // Limit 3 allows key, id and parameter, and further hyphens stay in
                            // the parameter: "DON-NAME" gives two parts and "ctl-DON-NAME" gives
                            // three.
                            String[] commandSplitHyphen = commandSplitEquals[0].split("-", 3);
                            //commandSplitEquals[1] is ultimately param_value
                            //commandSplitHyphen is ultimately command and command_id
                            String param_value_C = null;
                            String command = "NULL";
                            String command_id = null;
                            int commandSplitHyphenLength = commandSplitHyphen.length;
                            // A missing '=' is reported, but the line is still processed with a
                            // null value, so a NAME entry gets a null label.
                            if (commandSplitEquals.length > 1) {
                                param_value_C = commandSplitEquals[1].trim();
                                StringUtils.logConcat("paramValue is:", param_value_C, TAG);
                            } else {
                                Log.v(TAG, "Family: " + family + ", Instance: " + familyInstance + ". Could note get value : " + param_cmd);
                                String errStringS = "Family: " + family + ", Instance: " + familyInstance + ". Could note get value : " + param_cmd;
                                SyncDialogueActivity.SyncDialogueCallback st = (SyncDialogueActivity.SyncDialogueCallback)event;
                                // The error text is appended by a runnable posted to the UI thread
                                // of the callback's activity.
                                st.activity.runOnUiThread(new SyncAppendErrorRunnable(st, errStringS));
                            }
                            // There are at most three parts. Two mean id-param, with the key left
                            // as "NULL", and three mean key-id-param.
                            switch (commandSplitHyphenLength) {
                                case 2:
                                    Log.v(TAG, "split 2");
                                    command_id = commandSplitHyphen[0];
                                    param_nameT = commandSplitHyphen[1].trim();
                                    break;
                                case 3:
                                    Log.v(TAG, "split 3");
                                    command = commandSplitHyphen[0];
                                    command_id = commandSplitHyphen[1];
                                    param_nameT = commandSplitHyphen[2].trim();
                                    break;
                                // Reached only with a single part, meaning no '-' before the '='.
                                // command_id stays null, so the line is skipped below.
                                default:
                                    Log.v(TAG, "could not match CMD lenght");
                                    command = null;
                                    param_nameT = null;
                            }
                            if (command_id == null) {
                                Log.v(TAG, "Bad Line is: " + line);
                                break;
                            }
                            //write out the temp variables into the actual stored object
                            //need to look through all command items
                            boolean cmFound = false;
                            // Matched on key and id together, so "CMD-DON-NAME=On" and
                            // "CMD-ctl-DON-NAME=On" make separate entries under the keys "NULL"
                            // and "ctl".
                            Iterator<NlsObject> commandIterator = commands.iterator();
                            while (commandIterator.hasNext()) {
                                NlsObject ndtnc = commandIterator.next();
                                if (ndtnc.key.equals(command)) {
                                    if (ndtnc.value.equals(command_id)) {
                                        switch (param_nameT) {
                                            case "NAME":
                                                ndtnc.label = param_value_C;
                                                break;
                                            default:
                                                Log.v(TAG, "could not match param name");
                                                break;
                                        }
                                        cmFound = true;
                                    }
                                }
                            }
                            //no item found - create it and add it to array
                            if (!cmFound) {
                                // Added even for a non-NAME parameter, which leaves label null.
                                // NlsObject throws NullPointerException if command_id is empty, as
                                // in "CMD--NAME=x".
                                NlsObject cnt1 = new NlsObject(command, command_id);
                                switch (param_nameT) {
                                    case "NAME":
                                        cnt1.label = param_value_C;
                                        break;
                                    default:
                                        Log.v(TAG, "could not match param name");
                                        break;
                                }
                                commands.add(cnt1);
                            }
                            break;
                        case "GEN":
                        case "PGM":
                        case "CMP":
                        case "DEV":
                        case "LNKD":
                        case "LNKP":
                            //not handled yet, only logged
                            StringUtils.logAppend(new StringBuilder("TODO : ").append(mainSplit[0]).append(","), mainSplit[1], TAG);
                            break;
                        case "CMDP":
                        case "CMDPN":
                            String c_id, c_name, c_val, c_pid, c_type, c_subtype;
                            // In the three-part case, the prefix decides whether the first part is
                            // a subtype (CMDP) or a type (CMDPN).
                            c_id = mainSplit[0];
                            // Limit 4 gives at most type, subtype, pid and rest; the part count
                            // then selects the layout.
                            String[] mainSplitCMDP = mainSplit[1].split("-", 4);
                            int mainSplitCMDPLength = mainSplitCMDP.length;
                            switch (mainSplitCMDPLength) {
                                // Example: "CMDP-t-s-p1-NAME=5" gives type t, subtype s, pid p1
                                // and value "5".
                                case 4:
                                    c_type = mainSplitCMDP[0];
                                    c_subtype = mainSplitCMDP[1];
                                    c_pid = mainSplitCMDP[2];
                                    String[] mainSplitCMDP4 = mainSplitCMDP[3].split("=",2);
                                    c_name = mainSplitCMDP4[0].trim();
                                    c_val = mainSplitCMDP4.length > 1 ? mainSplitCMDP4[1].trim() : null;
                                    break;
                                case 3:
                                    //sets CMDPN OR CMDP
                                    switch (c_id) {
                                        case "CMDP":
                                            c_subtype = mainSplitCMDP[0];
                                            c_type = "NULL";
                                            break;
                                        case "GEN":
                                        case "CMDPN":
                                            c_type = mainSplitCMDP[0];
                                            c_subtype = "NULL";
                                            break;
                                        default:
                                            c_type = null;
                                            c_subtype = null;
                                    }
                                    c_pid = mainSplitCMDP[1];
                                    String[] cmdSplitEquals = mainSplitCMDP[2].split("=",2);
                                    c_name = cmdSplitEquals[0].trim();
                                    c_val = cmdSplitEquals.length > 1 ? cmdSplitEquals[1].trim() : null;
                                    break;
                                case 2:
                                    //sets CMDP
                                    c_pid = mainSplitCMDP[0];
                                    String[] x_value2_Split3 = mainSplitCMDP[1].split("=",2);
                                    c_name = x_value2_Split3[0].trim();
                                    c_val = x_value2_Split3.length > 1 ? x_value2_Split3[1].trim() : null;
                                    c_subtype = "NULL";
                                    c_type = "NULL";
                                    break;
                                // Only a rest with no '-' lands here, and the null pid makes the
                                // check below skip the line.
                                default:
                                    Log.v(TAG, "could not match CMD length");
                                    c_val = null;
                                    c_type = null;
                                    c_pid = null;
                                    c_subtype = null;
                            }
                            // A line with no '=' in its last part also has a null value and is
                            // skipped here.
                            if (c_pid == null || c_val == null) {
                                Log.v(TAG, "Bad Line is: " + line);
                                break;
                            }
                            // Editors are not deduplicated: every accepted line appends a new
                            // parameter, even for a repeated pid. An empty pid, as in
                            // "CMDP--NAME=5", makes NlsCommandParam throw NullPointerException.
                            NlsCommandParam cmdpNLS = new NlsCommandParam(c_pid);
                            cmdpNLS.subtype = c_subtype;
                            cmdpNLS.type = c_type;
                            cmdpNLS.value = c_val;
                            editors.add(cmdpNLS);
                            break;
                        default:
                            // Any other prefix is read as a range entry when its rest is
                            // number=name: "OL-50=Half" gives range "OL", value 50 and name
                            // "Half".
                            if(mainSplit.length > 1) {
                                String[] valueSplit = mainSplit[1].split("=",2);
                                // Limit 2 keeps a trailing empty name, so "OL-50=" still has two
                                // parts and reaches the placeholder below.
                                if(valueSplit.length == 2) {
                                    try {
                                        //This is a range value
                                        Integer c_val_Integer = Integer.parseInt(valueSplit[0].trim());
                                        c_id = mainSplit[0];
                                        c_name = valueSplit[1].trim();
                                        boolean rgFound = false;
                                        for (NlsRange range : rangeValues) {
                                            // c_val_Integer is unboxed for ==, so the comparison
                                            // is by number. A repeated prefix and number keeps the
                                            // first name and ignores later lines.
                                            if (range.rangeNls.equals(c_id) && range.value == c_val_Integer) {
                                                rgFound = true;
                                            }
                                        }
                                        //no item found - create it and add it to array
                                        if (!rgFound) {
                                            // An empty name, as from "OL-50=", is replaced with
                                            // fixed text, so every added range has a name.
                                            if (c_name == null || c_name.isEmpty()) {
                                                c_name = "Node Server Developer - No Name specified";
                                            }
                                            NlsRange rangeNew = new NlsRange(c_id, c_val_Integer);
                                            rangeNew.name = c_name;
                                            rangeValues.add(rangeNew);
                                        }
                                    } catch (NumberFormatException e) {
                                        Log.v(TAG, "Family: " + family + ", Instance: " + familyInstance + ". NO MATCH : " + mainSplit[0] + "," + mainSplit[1]  + ". Full line: " + line);
                                        break;
                                    }
                                } else {
                                    // A rest without '=' is logged and skipped.
                                    StringUtils.logAppend(new StringBuilder("THIS ITEM HAS NOT BEEN SETUP: ").append(mainSplit[0]).append(","), mainSplit[1], TAG);
                                }
                            } else {
                                // A line with no '-' at all is only logged.
                                StringUtils.logConcat("This item could not be split by \"-\". Line is: ", line, TAG);
                            }
                            break;
                    }
                }
            }
        }
        //This happens OUTSIDE the while loop & they're saved to the object variable
        result.nodeDefinitions = nodeDefinitions;
        result.nodeDefNlsIcons = nodeDefNlsIcons;
        result.statusNames = statusNames;
        result.commands = commands;
        result.editors = editors;
        result.rangeValues = rangeValues;
        // When the loop completes, all six lists are set, possibly empty.
        return result;
    }

}
