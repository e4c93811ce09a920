/*
 * Builds a fixed table of units of measure, with enumeration values 0 through 114, some of which
 * carry lists of numbered option labels, and writes it into the local database through the content
 * resolver. Each unit is upserted by enumeration_value: an update is tried first, and an insert
 * follows only when no row changed. The row id is then taken from the inserted URI or read back
 * from uoms_table. That id keys the unit's options, which are upserted the same way by uom_id and
 * action_number. Progress goes to the sync callback, and one ServerConfig comes back whose message
 * and code (1 failure, 2 success) describe the first failure or the last step.
 */
package app.isy.model;

import static common.text.StringUtils.addOptionPair;
import static common.text.StringUtils.getLongColumn;
import static common.text.StringUtils.newBuilder;
import static common.text.StringUtils.putWithUpdateTime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.isy.database.DatabaseContract;
import app.isy.database.IsyDatabaseHelper;
import app.isy.model.insteon.InsteonActions;
import app.util.ServerConfig;
import c.c.app.isy.events.SyncListener;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity.SyncDialogueCallback;

import java.util.ArrayList;
import java.util.Iterator;

// Responsible for getting all the UOMs and putting them in the local database
public class UomLoader {
    /**
     * Works through the table in order on the calling thread. logExportID only tags the progress
     * messages. updateTime is handed to putWithUpdateTime, together with the last_update_time
     * column name, for both the unit rows and the option rows. Processing stops at the first unit
     * or option that cannot be stored, and the rows written before it stay in place.
     */
    public static ServerConfig insertUoms(final Context context, final Long logExportID, final SyncListener logListener, final long updateTime) {
        final String defaultFailFeedback = "could not start setUoms";
        // A failure result is held from the start so that every exit returns a ServerConfig. Each
        // stage below replaces it with its own failure message before doing work, and with a
        // success message afterwards.
        ServerConfig networkFeedback = new ServerConfig(defaultFailFeedback, 1, null);
        // The cast requires logListener to be a SyncDialogueCallback; any other SyncListener
        // throws ClassCastException before anything is written.
        SyncListener syncCallback = (SyncDialogueCallback) logListener;
        syncCallback.logProgress(logExportID, "Getting Units of Measurement");
        // create array list for uom items
        final ArrayList<Uom> uomObjects = new ArrayList<>();
        // add each uom item to the array list
        uomObjects.add(new Uom("0", "Unit of measure is unknown", " Unit of measure is unknown", null));
        uomObjects.add(new Uom("1", "ampere (amp)", " amp", null));
        ArrayList<UomAction> booleanActions = new ArrayList<>();
        // Option numbers are strings that end up in action_number. addOptionPair receives two
        // number/label pairs and the list they belong to, here 0 False and 1 True.
        addOptionPair("0", "False", booleanActions, "1", "True");
        uomObjects.add(new Uom("2", "boolean", " boolean", booleanActions));
        uomObjects.add(new Uom("3", "btu/h", " btu/h", null));
        uomObjects.add(new Uom("4", "celsius (C)", "\u2103", null));
        uomObjects.add(new Uom("5", "centimeter (cm)", " cm", null));
        uomObjects.add(new Uom("6", "cubic feet", " cubic feet", null));
        uomObjects.add(new Uom("7", "cubic feet per minute (cfm)", " cfm", null));
        uomObjects.add(new Uom("8", "cubic meter", " cubic meter", null));
        uomObjects.add(new Uom("9", "day", " day", null));
        uomObjects.add(new Uom("10", "days", " days", null));
        ArrayList<UomAction> onAutoActions = new ArrayList<>();
        // Value 11 and value 99 further down use the same 7 On and 8 Auto pairs, but each gets its
        // own list and so its own set of option rows under its own uom_id.
        addOptionPair("7", "On", onAutoActions, "8", "Auto");
        uomObjects.add(new Uom("11", "Deadbolt status", " Deadbolt status", onAutoActions));
        uomObjects.add(new Uom("12", "decibel", " decibel", null));
        uomObjects.add(new Uom("13", "decibel A", " decibel A", null));
        uomObjects.add(new Uom("14", "degree", "\u00b0", null));
        ArrayList<UomAction> doorLockAlarmActions = new ArrayList<>();
        doorLockAlarmActions.add(new UomAction("1", "Master Code Changed"));
        doorLockAlarmActions.add(new UomAction("2", "Tamper Code Entry Limit"));
        doorLockAlarmActions.add(new UomAction("3", "Escutcheon Removed"));
        doorLockAlarmActions.add(new UomAction("4", "Key/Manually Locked"));
        doorLockAlarmActions.add(new UomAction("5", "Locked by Touch"));
        doorLockAlarmActions.add(new UomAction("6", "Key/Manually Unlocked"));
        doorLockAlarmActions.add(new UomAction("7", "Remote Locking Jammed Bolt"));
        doorLockAlarmActions.add(new UomAction("8", "Remotely Locked"));
        doorLockAlarmActions.add(new UomAction("9", "Remotely Unlocked"));
        doorLockAlarmActions.add(new UomAction("10", "Deadbolt Jammed"));
        doorLockAlarmActions.add(new UomAction("11", "Battery Too Low to Operate"));
        doorLockAlarmActions.add(new UomAction("12", "Critical Low Battery"));
        doorLockAlarmActions.add(new UomAction("13", "Low Battery"));
        doorLockAlarmActions.add(new UomAction("14", "Automatically Locked"));
        doorLockAlarmActions.add(new UomAction("15", "Automatic Locking Jammed Bolt"));
        doorLockAlarmActions.add(new UomAction("16", "Remotely Power Cycled"));
        doorLockAlarmActions.add(new UomAction("17", "Lock Handling Completed"));
        // Number 18 is absent, so the numbers here run 1 to 17 and then 19 to 26. They are keys
        // matched by action_number, not positions in the list.
        doorLockAlarmActions.add(new UomAction("19", "User Deleted"));
        doorLockAlarmActions.add(new UomAction("20", "User Added"));
        doorLockAlarmActions.add(new UomAction("21", "Duplicate PIN"));
        doorLockAlarmActions.add(new UomAction("22", "Jammed Bolt by Locking with Keypad"));
        doorLockAlarmActions.add(new UomAction("23", "Locked by Keypad"));
        doorLockAlarmActions.add(new UomAction("24", "Unlocked by Keypad"));
        doorLockAlarmActions.add(new UomAction("25", "Keypad Attempt outside Schedule"));
        doorLockAlarmActions.add(new UomAction("26", "Hardware Fail"));
        uomObjects.add(new Uom("15", "door lock alarm", " door lock alarm", doorLockAlarmActions));
        uomObjects.add(new Uom("16", "european macroseismic", " european macroseismic", null));
        uomObjects.add(new Uom("17", "fahrenheit", "\u2109", null));
        uomObjects.add(new Uom("18", "feet", " feet", null));
        uomObjects.add(new Uom("19", "hour", " hour", null));
        uomObjects.add(new Uom("20", "hours", " hours", null));
        uomObjects.add(new Uom("21", "absolute humidity", " absolute humidity", null));
        uomObjects.add(new Uom("22", "relative humidity", " relative humidity", null));
        uomObjects.add(new Uom("23", "inches of mercury (inHg)", " inHg", null));
        uomObjects.add(new Uom("24", "inches/hour", " inches/hour", null));
        uomObjects.add(new Uom("25", "index", " index", null));
        uomObjects.add(new Uom("26", "kelvin", " kelvin", null));
        uomObjects.add(new Uom("27", "keyword", " keyword", null));
        uomObjects.add(new Uom("28", "kilogram (kg)", " kg", null));
        uomObjects.add(new Uom("29", "kilovolt (kV)", " kV", null));
        uomObjects.add(new Uom("30", "kilowatt (kW)", " kW", null));
        uomObjects.add(new Uom("31", "kilopascal (kPa)", " kPa", null));
        uomObjects.add(new Uom("32", "kilometers/hour (KPH)", " KPH", null));
        uomObjects.add(new Uom("33", "kilowatts/hour (kWH)", " kWH", null));
        uomObjects.add(new Uom("34", "liedu", " liedu", null));
        uomObjects.add(new Uom("35", "liter (l)", " l", null));
        uomObjects.add(new Uom("36", "lux", " lux", null));
        uomObjects.add(new Uom("37", "mercalli", " mercalli", null));
        uomObjects.add(new Uom("38", "meter (m)", " m", null));
        uomObjects.add(new Uom("39", "cubic meters/hour", " cubic meters/hour", null));
        uomObjects.add(new Uom("40", "meters/sec (m/s)", " m/s", null));
        uomObjects.add(new Uom("41", "milliamp (mA)", " mA", null));
        uomObjects.add(new Uom("42", "millisecond (ms)", " ms", null));
        uomObjects.add(new Uom("43", "millivolt (mV)", " mV", null));
        uomObjects.add(new Uom("44", "minute", " minute", null));
        uomObjects.add(new Uom("45", "duration in minutes", " duration in minutes", null));
        uomObjects.add(new Uom("46", "millimeters/hour (mm/hr)", " mm/hr", null));
        uomObjects.add(new Uom("47", "month", " month", null));
        uomObjects.add(new Uom("48", "miles/hour (MPH)", " MPH", null));
        uomObjects.add(new Uom("49", "meters/second (MPS)", " MPS", null));
        uomObjects.add(new Uom("50", "ohm", " ohm", null));
        uomObjects.add(new Uom("51", "percent", "%", null));
        uomObjects.add(new Uom("52", "pound", " pound", null));
        uomObjects.add(new Uom("53", "Power Factor", " Power Factor", null));
        uomObjects.add(new Uom("54", "Parts/Million (PPM)", " PPM", null));
        uomObjects.add(new Uom("55", "pulse count", " pulse count", null));
        uomObjects.add(new Uom("56", "The raw value as reported by the device", " raw", null));
        uomObjects.add(new Uom("57", "second", " second", null));
        uomObjects.add(new Uom("58", "Duration in seconds", " Duration in seconds", null));
        uomObjects.add(new Uom("59", "seimens/meter", " seimens/meter", null));
        uomObjects.add(new Uom("60", "body wave magnitude scale", " body wave magnitude scale", null));
        uomObjects.add(new Uom("61", "Richter scale", " Richter scale", null));
        uomObjects.add(new Uom("62", "moment magnitude scale", " moment magnitude scale", null));
        uomObjects.add(new Uom("63", "surface wave magnitude scale", " surface wave magnitude scale", null));
        uomObjects.add(new Uom("64", "shindo", " shindo", null));
        uomObjects.add(new Uom("65", "SML", " SML", null));
        ArrayList<UomAction> uomActions66 = new ArrayList<>();
        uomActions66.add(new UomAction("0", "Idle"));
        uomActions66.add(new UomAction("1", "Heating"));
        uomActions66.add(new UomAction("2", "Cooling"));
        uomActions66.add(new UomAction("3", "Fan Only"));
        uomActions66.add(new UomAction("4", "Pending Heat"));
        uomActions66.add(new UomAction("5", "Pending Cool"));
        uomActions66.add(new UomAction("6", "Vent"));
        uomActions66.add(new UomAction("7", "Aux Heat"));
        uomActions66.add(new UomAction("8", "2nd Stage Heating"));
        uomActions66.add(new UomAction("9", "2nd Stage Cooling"));
        // The explicit adds and this closing addOptionPair call together give numbers 0 through 11
        // in order.
        addOptionPair("10", "2nd Stage Aux Heat", uomActions66, "11", "3rd Stage Aux Heat");
        uomObjects.add(new Uom("66", "Thermostat heat/cool state", " Thermostat heat/cool state", uomActions66));
        ArrayList<UomAction> uomActions67 = new ArrayList<>();
        uomActions67.add(new UomAction("0", "Off"));
        uomActions67.add(new UomAction("1", "Heat"));
        uomActions67.add(new UomAction("2", "Cool"));
        uomActions67.add(new UomAction("3", "Auto"));
        uomActions67.add(new UomAction("4", "Aux/Emergency Heat"));
        uomActions67.add(new UomAction("5", "Resume"));
        uomActions67.add(new UomAction("6", "Fan Only"));
        uomActions67.add(new UomAction("7", "Furnace"));
        uomActions67.add(new UomAction("8", "Dry Air"));
        uomActions67.add(new UomAction("9", "Moist Air"));
        uomActions67.add(new UomAction("10", "Auto Changeover"));
        uomActions67.add(new UomAction("11", "Energy Save Heat"));
        addOptionPair("12", "Energy Save Cool", uomActions67, "13", "Away");
        uomObjects.add(new Uom("67", "Thermostat mode", " Thermostat mode", uomActions67));
        ArrayList<UomAction> uomActions68 = new ArrayList<>();
        uomActions68.add(new UomAction("0", "Auto"));
        uomActions68.add(new UomAction("1", "On"));
        uomActions68.add(new UomAction("2", "Auto High"));
        uomActions68.add(new UomAction("3", "High"));
        uomActions68.add(new UomAction("4", "Auto Medium"));
        uomActions68.add(new UomAction("5", "Medium"));
        addOptionPair("6", "Circulation", uomActions68, "7", "Humidity Circulation");
        uomObjects.add(new Uom("68", "Thermostat fan mode", " Thermostat fan mode", uomActions68));
        uomObjects.add(new Uom("69", "US gallon", " US gallon", null));
        uomObjects.add(new Uom("70", "User number", " User number", null));
        uomObjects.add(new Uom("71", "UV index", " UV index", null));
        uomObjects.add(new Uom("72", "volt", " volt", null));
        uomObjects.add(new Uom("73", "watt", " watt", null));
        uomObjects.add(new Uom("74", "watts/square meter", " watts/square meter", null));
        uomObjects.add(new Uom("75", "weekday", " weekday", null));
        uomObjects.add(new Uom("76", "Wind Direction in degrees", " Wind Direction in degrees", null));
        uomObjects.add(new Uom("77", "year", " year", null));
        ArrayList<UomAction> uomActions78 = new ArrayList<>();
        // The two options are numbered 0 and 100 rather than 0 and 1, so On is stored under
        // action_number 100. Value 79 follows the same pattern with Open and Close.
        addOptionPair("0", "Off", uomActions78, "100", "On");
        uomObjects.add(new Uom("78", "0-Off 100-On", " 0-Off 100-On", uomActions78));
        ArrayList<UomAction> uomActions79 = new ArrayList<>();
        addOptionPair("0", "Open", uomActions79, "100", "Close");
        uomObjects.add(new Uom("79", "0-Open 100-Close", " 0-Open 100-Close", uomActions79));
        ArrayList<UomAction> uomActions80 = new ArrayList<>();
        uomActions80.add(new UomAction("0", "Off"));
        uomActions80.add(new UomAction("1", "On"));
        uomActions80.add(new UomAction("2", "On High"));
        uomActions80.add(new UomAction("3", "On Medium"));
        uomActions80.add(new UomAction("4", "Circulation"));
        uomActions80.add(new UomAction("5", "Humidity Circulation"));
        uomActions80.add(new UomAction("6", "Right/Left Circulation"));
        uomActions80.add(new UomAction("7", "Up/Down Circulation"));
        uomActions80.add(new UomAction("8", "Quiet Circulation"));
        uomObjects.add(new Uom("80", "Thermostat fan run state", " Thermostat fan run state", uomActions80));
        uomObjects.add(new Uom("81", "Thermostat fan mode override", " Thermostat fan mode override", null));
        uomObjects.add(new Uom("82", "millimeter", " millimeter", null));
        uomObjects.add(new Uom("83", "kilometer", " kilometer", null));
        ArrayList<UomAction> uomActions84 = new ArrayList<>();
        addOptionPair("0", "Unlock", uomActions84, "1", "Lock");
        // The suffix " Secure Mode " keeps both its leading and its trailing space, because
        // nothing here trims suffixes before they are written.
        uomObjects.add(new Uom("84", "Secure Mode ", " Secure Mode ", uomActions84));
        uomObjects.add(new Uom("85", "Ohm Meter (Electrical resistivity)", " Ohm Meter (Electrical resistivity)", null));
        uomObjects.add(new Uom("86", "KiloOhm", " KiloOhm", null));
        uomObjects.add(new Uom("87", "cubic meter/cubic meter", " cubic meter/cubic meter", null));
        uomObjects.add(new Uom("88", "Water activity", " Water activity", null));
        uomObjects.add(new Uom("89", "rotations/Minute (RPM)", " RPM", null));
        uomObjects.add(new Uom("90", "Hertz (Hz)", " Hz", null));
        uomObjects.add(new Uom("91", "Angle Position degrees relative to North Pole", " Angle Position degrees relative to North Pole", null));
        uomObjects.add(new Uom("92", "Angle Position degrees relative to South Pole", " Angle Position degrees relative to South Pole", null));
        ArrayList<UomAction> uomActions93 = new ArrayList<>();
        uomActions93.add(new UomAction("1", "Power Applied"));
        uomActions93.add(new UomAction("2", "Ac Mains Disconnected"));
        uomActions93.add(new UomAction("3", "Ac Mains Reconnected"));
        uomActions93.add(new UomAction("4", "Surge Detection"));
        uomActions93.add(new UomAction("5", "Volt Drop Or Drift"));
        uomActions93.add(new UomAction("6", "Over Current Detected"));
        uomActions93.add(new UomAction("7", "Over Voltage Detected"));
        uomActions93.add(new UomAction("8", "Over Load Detected"));
        uomActions93.add(new UomAction("9", "Load Error"));
        uomActions93.add(new UomAction("10", "Replace Battery Soon"));
        uomActions93.add(new UomAction("11", "Replace Battery Now"));
        uomActions93.add(new UomAction("12", "Battery Is Charging"));
        uomActions93.add(new UomAction("13", "Battery Is Fully Charged"));
        uomActions93.add(new UomAction("14", "Charge Battery Soon"));
        uomActions93.add(new UomAction("15", "Charge Battery Now"));
        uomObjects.add(new Uom("93", "Power Management Alarm", " Power Management Alarm", uomActions93));
        ArrayList<UomAction> uomActions94 = new ArrayList<>();
        uomActions94.add(new UomAction("1", "Program Started"));
        uomActions94.add(new UomAction("2", "Program In Progress"));
        uomActions94.add(new UomAction("3", "Program Completed"));
        uomActions94.add(new UomAction("4", "Replace Main Filter"));
        uomActions94.add(new UomAction("5", "Failure To Set Target Temperature"));
        uomActions94.add(new UomAction("6", "Supplying Water"));
        uomActions94.add(new UomAction("7", "Water Supply Failure"));
        uomActions94.add(new UomAction("8", "Boiling"));
        uomActions94.add(new UomAction("9", "Boiling Failure"));
        uomActions94.add(new UomAction("10", "Washing"));
        uomActions94.add(new UomAction("11", "Washing Failure"));
        uomActions94.add(new UomAction("12", "Rinsing"));
        uomActions94.add(new UomAction("13", "Rinsing Failure"));
        uomActions94.add(new UomAction("14", "Draining"));
        uomActions94.add(new UomAction("15", "Draining Failure"));
        uomActions94.add(new UomAction("16", "Spinning"));
        uomActions94.add(new UomAction("17", "Spinning Failure"));
        uomActions94.add(new UomAction("18", "Drying"));
        uomActions94.add(new UomAction("19", "Drying Failure"));
        uomActions94.add(new UomAction("20", "Fan Failure"));
        uomActions94.add(new UomAction("21", "Compressor Failure"));
        uomObjects.add(new Uom("94", "Appliance Alarm", " Appliance Alarm", uomActions94));
        ArrayList<UomAction> uomActions95 = new ArrayList<>();
        uomActions95.add(new UomAction("1", "Leaving Bed"));
        uomActions95.add(new UomAction("2", "Sitting On Bed"));
        uomActions95.add(new UomAction("3", "Lying On Bed"));
        uomActions95.add(new UomAction("4", "Posture Changed"));
        uomActions95.add(new UomAction("5", "Sitting On Edge Of Bed"));
        uomObjects.add(new Uom("95", "Home Health Alarm", " Home Health Alarm", uomActions95));
        ArrayList<UomAction> uomActions96 = new ArrayList<>();
        uomActions96.add(new UomAction("1", "Clean"));
        uomActions96.add(new UomAction("2", "Slightly Polluted"));
        addOptionPair("3", "Moderately Polluted", uomActions96, "4", "Highly Polluted");
        uomObjects.add(new Uom("96", "VOC Level", " VOC Level", uomActions96));
        ArrayList<UomAction> uomActions97 = new ArrayList<>();
        uomActions97.add(new UomAction("0", "Closed"));
        // The numbers jump from 0 to 100 and then run 101 to 104, so this list has no entries
        // numbered 1 to 99.
        uomActions97.add(new UomAction("100", "Open"));
        uomActions97.add(new UomAction("101", "Unknown"));
        uomActions97.add(new UomAction("102", "Stopped"));
        addOptionPair("103", "Closing", uomActions97, "104", "Opening");
        uomObjects.add(new Uom("97", "Barrier Status", " Barrier Status", uomActions97));
        // This list comes from InsteonActions instead of being built here. If thermostatModes
        // returns null or an empty list, value 98 is stored without options by the check in the
        // write loop.
        ArrayList<UomAction> uomActions98 = InsteonActions.thermostatModes();
        uomObjects.add(new Uom("98", "Insteon Thermostat Mode", " Insteon Thermostat Mode", uomActions98));
        ArrayList<UomAction> uomActions99 = new ArrayList<>();
        addOptionPair("7", "On", uomActions99, "8", "Auto");
        uomObjects.add(new Uom("99", "Insteon Thermostat Fan Mode", " Insteon Thermostat Fan Mode", uomActions99));
        uomObjects.add(new Uom("100", "Level from 0-255", " Level from 0-255", null));
        uomObjects.add(new Uom("101", "Degree X 2", " Degree X 2", null));
        uomObjects.add(new Uom("102", "Kilowatt Second", " Kilowatt Second", null));
        uomObjects.add(new Uom("103", "Dollar", " Dollar", null));
        uomObjects.add(new Uom("104", "Cent", " Cent", null));
        uomObjects.add(new Uom("105", "Inch", " Inch", null));
        uomObjects.add(new Uom("106", "Millimeters per day", " Millimeters per day", null));
        // Values 107 to 114 use a short suffix that differs from the longer display name, for
        // example " 1-Byte (Unsigned)" for 107.
        uomObjects.add(new Uom("107", "Raw 1-Byte unsigned value", " 1-Byte (Unsigned)", null));
        uomObjects.add(new Uom("108", "Raw 2-Byte unsigned value", " 2-Byte (Unsigned)", null));
        uomObjects.add(new Uom("109", "Raw 3-Byte unsigned value", " 3-Byte (Unsigned)", null));
        uomObjects.add(new Uom("110", "Raw 4-Byte unsigned value", " 4-Byte (Unsigned)", null));
        uomObjects.add(new Uom("111", "Raw 1-Byte signed value", " 1-Byte", null));
        uomObjects.add(new Uom("112", "Raw 2-Byte signed value", " 2-Byte", null));
        uomObjects.add(new Uom("113", "Raw 3-Byte signed value", " 3-Byte", null));
        uomObjects.add(new Uom("114", "Raw 4-Byte signed value", " 4-Byte", null));
        if (uomObjects.size() > 0) {
            syncCallback.logProgress(logExportID, "Inserting Units of Measurement into Database");
            final String defaultFailFeedback2 = "Could not insert UomObjects into database";
            // Reset to a database-stage failure message. Each unit then overwrites it with its own
            // outcome.
            networkFeedback = new ServerConfig(defaultFailFeedback2, 1, null);
            // Each iteration leaves networkFeedback holding that unit's outcome. The check at the
            // end of the loop body stops on the first failure, so later units are not attempted.
            for (Uom next : uomObjects) {
                // displayName appears only in this progress text; it is not put into the
                // ContentValues written below.
                syncCallback.logProgress(logExportID, newBuilder("Inserting UOM: ").append(next.displayName).toString());
                // The unit row holds the enumeration value plus whatever putWithUpdateTime adds
                // for the suffix and last_update_time columns from updateTime.
                ContentValues localFeedback = new ContentValues();
                localFeedback.put("enumeration_value", next.enumerationValue);
                putWithUpdateTime(localFeedback, "suffix", next.suffix, updateTime, "last_update_time");
                // Updating before inserting makes the write an upsert keyed on enumeration_value.
                // On an empty table the update changes 0 rows and the insert below creates the
                // row. A later sync finds the row, updates it (count 1) and skips the insert, so
                // reruns do not duplicate units.
                int updateCount = context.getContentResolver().update(DatabaseContract.UomColumns.contentUri, localFeedback, "enumeration_value=? ", new String[]{next.enumerationValue});
                Uri uomID = null;
                if (updateCount == 0) {
                    // ContentResolver.insert returns the new row's URI, or null when the provider
                    // returns none; a null is handled as a failure further down.
                    uomID = context.getContentResolver().insert(DatabaseContract.UomColumns.contentUri, localFeedback);
                } else {
                    Long uomID2 = null;
                    // update does not report which row it touched, so the row id is read back with
                    // a direct query on uoms_table through a new IsyDatabaseHelper, instead of
                    // through the content resolver.
                    SQLiteDatabase readableDatabase = new IsyDatabaseHelper(context).getReadableDatabase();
                    // Selects only _id, with the same enumeration_value filter as the update. No
                    // ordering is given, so if more than one row matches, whichever comes first is
                    // used.
                    Cursor getID = readableDatabase.query("uoms_table", new String[]{"_id"}, "enumeration_value=? ", new String[]{next.enumerationValue}, null, null, null);
                    // moveToFirst is false when no row matches. That leaves uomID2 null and
                    // therefore uomID null, which is reported as a failure for this unit.
                    if (getID != null && getID.moveToFirst()) {
                        uomID2 = getLongColumn(getID, "_id");
                    }
                    // The cursor and the database are closed each time a unit takes the update
                    // path, so every such unit opens and closes its own connection.
                    getID.close();
                    readableDatabase.close();
                    if (uomID2 != null) {
                        // Appending the id lets getLastPathSegment recover it below. For _id 42
                        // the URI ends in /42, and the options are written with uom_id "42".
                        uomID = Uri.withAppendedPath(DatabaseContract.UomColumns.contentUri, String.valueOf(uomID2));
                    }
                }
                // A null URI means the unit could not be inserted or its id could not be found.
                // The message names the enumeration value, and the unit loop ends after this unit.
                if (uomID == null) {
                    final String defaultFailFeedback3 = newBuilder("Could not insert uom: ").append(next.enumerationValue).toString();
                    networkFeedback = new ServerConfig(defaultFailFeedback3, 1, null);
                } else if (next.actions == null || next.actions.size() <= 0) {
                    networkFeedback = new ServerConfig("Successfully inserted UOMs", 2, null);
                } else {
                    final ArrayList<UomAction> uomActionObjects = next.actions;
                    final String defaultFailFeedback4 = "Could not insert Uom Actions into database";
                    // Preset failure for the option stage. Each pass of the loop below replaces it
                    // with the outcome of one option, so after the loop it describes the last
                    // option handled.
                    networkFeedback = new ServerConfig(defaultFailFeedback4, 1, null);
                    Iterator<UomAction> it = uomActionObjects.iterator();
                    // The do-while ends in one of two ways: through the break when the iterator is
                    // exhausted, or through the condition on port right after an option insert
                    // fails. An update or a successful insert keeps the loop going.
                    do {
                        if (!it.hasNext()) {
                            break;
                        }
                        UomAction action = it.next();
                        ContentValues localFeedback2 = new ContentValues();
                        // uom_id is taken as text from the last path segment of the unit URI, the
                        // same value used in the update filter below.
                        localFeedback2.put("uom_id", uomID.getLastPathSegment());
                        localFeedback2.put("action_number", action.actionNumber);
                        putWithUpdateTime(localFeedback2, "action_label", action.actionLabel, updateTime, "last_update_time");
                        // Options are upserted by the pair of uom_id and action_number. The same
                        // number can therefore appear under many units without collision (7 is
                        // used by values 11, 15, 66, 99 and others), and a rerun updates rows
                        // instead of duplicating them.
                        int updateAction = context.getContentResolver().update(DatabaseContract.UomActionColumns.contentUri, localFeedback2, "uom_id =? AND action_number =? ", new String[]{uomID.getLastPathSegment(), action.actionNumber});
                        // A zero count means no option row with this unit and number exists yet,
                        // so it is inserted. Any nonzero count is treated as success without
                        // further inspection.
                        if (updateAction == 0) {
                            Uri insertedUri = context.getContentResolver().insert(DatabaseContract.UomActionColumns.contentUri, localFeedback2);
                            if (insertedUri != null) {
                                final String defaultFailFeedback5 = "Inserted Uom Action";
                                networkFeedback = new ServerConfig(defaultFailFeedback5, 2, null);
                            } else {
                                // The message embeds the whole unit URI, not only its id, followed
                                // by the option number. Code 1 ends this option loop, and then the
                                // unit loop as well.
                                final String defaultFailFeedback6 = "Failed to insert Uom Action: " + uomID + ", " + action.actionNumber;
                                networkFeedback = new ServerConfig(defaultFailFeedback6, 1, null);
                            }
                        } else {
                            // An update of one or more rows is reported as success; only the
                            // message text tells it apart from a fresh insert.
                            final String defaultFailFeedback7 = "Updated Uom Action";
                            networkFeedback = new ServerConfig(defaultFailFeedback7, 2, null);
                        }
                    } while (networkFeedback.port != 1);
                }
                // This catches both a unit-level failure and an option failure. The method
                // therefore returns the first failure's message, and units after it are not
                // written in this run.
                if (networkFeedback.port == 1) {
                    break;
                }
            }
        } else {
            networkFeedback.host = "could not get uomObjects";
        }
        // Returns the first failure met or, when every unit was written, the last success result
        // set in the loop.
        return networkFeedback;
    }
}
