/*
 * Static helpers that build strings and StringBuilders, write verbose or error log lines, wrap an
 * exception into a status-500 ErrorResponse, and move values into bundles, ContentValues, lists,
 * views and the main activity's title. None keeps state: each call acts only on its arguments. The
 * helpers that take a builder append to the caller's builder, so its earlier text stays at the
 * front of any string they return. Several groups hold methods with identical bodies, so a change
 * to one body does not reach its twins, and callers of different names can end up behaving
 * differently.
 */
package common.text;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;

import java.util.Collection;
import java.util.List;

import app.enums.EnumMappings;
import app.isy.model.UomAction;
import app.util.ErrorResponse;
import app.util.KeyValue;
import app.util.ProgressBarManager;

/**
 * Small static helpers for building strings, logging, bundles, content values and cursor reads.
 * Several names do the same thing; each is kept under the name its callers use. Every log call is
 * verbose except logError.
 */
public final class StringUtils {

    /**
     * Private constructor: the class only holds static methods and is never instantiated.
     */
    private StringUtils() {
    }

    // ---- new StringBuilder holding the given values ----

    public static StringBuilder newBuilder(String text) {
        // StringBuilder.append writes "null" for a null argument, so newBuilder(null) starts with
        // the text null rather than failing; every builder helper below behaves the same way.
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilder(String first, String second) {
        // Appends in argument order: newBuilder("Hub ", "12") holds "Hub 12".
        return new StringBuilder().append(first).append(second);
    }

    /**
     * The error observers start their message from the progress manager: an empty builder, as the manager's
     * object name is no text for the user.
     */
    public static StringBuilder newBuilder(ProgressBarManager progress) {
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Like newBuilder(ProgressBarManager), this and the other overloads that take the progress
     * manager return a fresh empty builder, and nothing is read from the manager.
     */
    public static StringBuilder startBuilder(ProgressBarManager progress) {
        return new StringBuilder();
    }

    public static StringBuilder startMessage(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder builderOf(ProgressBarManager progress) {
        return new StringBuilder();
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        // Joins five parts in order with no separator added: builderOf("a", "b", "c", "d", "e")
        // holds "abcde".
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder builderFrom(ProgressBarManager progress) {
        return new StringBuilder();
    }

    public static StringBuilder builderFor(ProgressBarManager progress) {
        return new StringBuilder();
    }

    public static StringBuilder newBuilderFor(ProgressBarManager progress) {
        return new StringBuilder();
    }

    public static StringBuilder progressMessageBuilder(ProgressBarManager progress) {
        return new StringBuilder();
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder joinStrings(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder concatBuilder(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder concatToBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    // ---- joined strings ----

    public static String concat(String first, String second) {
        // Plain string concatenation turns a null part into "null", so concat("id=", null) returns
        // "id=null".
        return first + second;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** The prefix followed by the exception's toString(). */
    public static String concat(String prefix, Exception e) {
        return prefix + e;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendCount(String text, int count) {
        // Writes the int in decimal after the text: appendCount("rows: ", 3) gives "rows: 3", and
        // a negative count keeps its minus sign.
        return text + count;
    }

    // ---- appending to a given builder ----

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        // Mutates the caller's builder and returns nothing, so the caller reads the result from
        // its own builder afterwards.
        sb.append(a).append(b).append(c).append(d);
    }

    public static String appendFourToString(StringBuilder sb, String a, String b, String c, String d) {
        // toString() returns the builder's whole content, so earlier text comes first: with sb
        // holding "A", appendFourToString(sb, "b", "c", "d", "e") returns "Abcde", and sb keeps
        // that text.
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String appendThreeToString(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String appendTwoToString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendToString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String append(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends every part in order and returns the whole text. */
    public static String appendAll(StringBuilder sb, Object... parts) {
        // With no parts, the builder's existing text is returned unchanged. A null element appends
        // "null", while a null array makes the loop throw NullPointerException.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendAllToString(StringBuilder sb, Object a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    /** Appends the value, then the separator: the error text before ". " and the status code. */
    public static void appendWithSeparator(Object value, StringBuilder sb, String separator) {
        sb.append(value).append(separator);
    }

    /**
     * Same shape as appendWithSeparator: the value goes first, the separator second, and the
     * result stays in sb.
     */
    public static void appendPair(Object value, StringBuilder sb, String separator) {
        sb.append(value).append(separator);
    }

    public static void appendWith(Object value, StringBuilder sb, String separator) {
        sb.append(value).append(separator);
    }

    public static void appendWithSuffix(Object value, StringBuilder sb, String separator) {
        sb.append(value).append(separator);
    }

    // ---- Log.v(tag, message + value) ----

    public static void logMismatch(String message, Object value, String tag) {
        // The message and value are joined before Log.v is called, so the value's toString() runs
        // even when verbose output is filtered out. For example, logMismatch("expected ", 5, tag)
        // logs "expected 5".
        Log.v(tag, message + value);
    }

    public static void logConcat(String message, Object value, String tag) {
        Log.v(tag, message + value);
    }

    public static void logMessage(String message, Object value, String tag) {
        Log.v(tag, message + value);
    }

    public static void logUrl(String message, Object value, String tag) {
        Log.v(tag, message + value);
    }

    public static void logWithTag(String message, Object value, String tag) {
        Log.v(tag, message + value);
    }

    public static void logVerbose(String message, Object value, String tag) {
        Log.v(tag, message + value);
    }

    public static void logRowCount(String message, int count, String tag) {
        // The int overloads log the count in decimal: logRowCount("rows ", 0, tag) logs "rows 0".
        Log.v(tag, message + count);
    }

    public static void logCount(String message, int count, String tag) {
        Log.v(tag, message + count);
    }

    public static void logValue(String message, long value, String tag) {
        // The long overloads work the same way for ids and times: logWithId("id ", 42L, tag) logs
        // "id 42".
        Log.v(tag, message + value);
    }

    public static void logWithId(String message, long id, String tag) {
        Log.v(tag, message + id);
    }

    public static void logWithValue(String message, long value, String tag) {
        Log.v(tag, message + value);
    }

    /** Logged at error level. */
    public static void logError(String message, Object value, String tag) {
        // For example, logError("sync failed: ", e, tag) logs the prefix followed by e.toString().
        Log.e(tag, message + value);
    }

    // ---- sb.append(value), then Log.v(tag, sb) ----

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        // The value stays appended to the caller's builder after logging, so a second call on the
        // same builder logs the first value again, inside the second line.
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
        // The int is appended in decimal; the builder keeps it afterwards, as in appendAndLog.
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void logBuilderInt(StringBuilder sb, int value, String tag) {
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void logWithCount(StringBuilder sb, int value, String tag) {
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void appendStringAndLog(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void logAppend(StringBuilder sb, String value, String tag) {
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void logAppended(StringBuilder sb, String value, String tag) {
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void logBuilder(StringBuilder sb, String value, String tag) {
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    public static void logTodo(StringBuilder sb, String value, String tag) {
        sb.append(value);
        Log.v(tag, sb.toString());
    }

    // ---- sb.append(size), then Log.v(tag, sb) ----

    public static void logSize(Collection<?> items, StringBuilder sb, String tag) {
        // Appends the collection's size, not its elements. A null collection throws
        // NullPointerException before anything is logged.
        sb.append(items.size());
        Log.v(tag, sb.toString());
    }

    public static void logList(Collection<?> items, StringBuilder sb, String tag) {
        sb.append(items.size());
        Log.v(tag, sb.toString());
    }

    public static void logCollection(Collection<?> items, StringBuilder sb, String tag) {
        sb.append(items.size());
        Log.v(tag, sb.toString());
    }

    public static void logBuilderList(Collection<?> items, StringBuilder sb, String tag) {
        sb.append(items.size());
        Log.v(tag, sb.toString());
    }

    public static void appendListAndLog(Collection<?> items, StringBuilder sb, String tag) {
        sb.append(items.size());
        Log.v(tag, sb.toString());
    }

    public static void logCursor(Cursor cursor, StringBuilder sb, String tag) {
        // Logs the cursor's row count; getCount() does not move the cursor, so a caller can still
        // iterate from its current position.
        sb.append(cursor.getCount());
        Log.v(tag, sb.toString());
    }

    // ---- prefix + exception ----

    public static String concatObject(String prefix, Exception e) {
        // Throwable.toString() gives the class name, plus ": " and the message when there is one.
        // So the prefix "Load: " with an IOException("timeout") gives "Load: java.io.IOException:
        // timeout".
        return prefix + e;
    }

    public static String formatError(String prefix, Exception e) {
        return prefix + e;
    }

    public static String describe(String prefix, Exception e) {
        return prefix + e;
    }

    public static String toMessage(String prefix, Exception e) {
        return prefix + e;
    }

    public static String exceptionMessage(String prefix, Exception e) {
        return prefix + e;
    }

    public static String errorMessage(String prefix, Exception e) {
        return prefix + e;
    }

    // ---- status 500 with the text prefix + exception ----

    public static ErrorResponse toError(String prefix, Exception e) {
        // Error here is java.lang.Error built from the combined text alone, so the exception's own
        // stack trace is not carried over. The status is 500 whatever the exception was.
        return new ErrorResponse(new Error(prefix + e), 500);
    }

    public static ErrorResponse errorFrom(String prefix, Exception e) {
        return new ErrorResponse(new Error(prefix + e), 500);
    }

    public static ErrorResponse exceptionError(String prefix, Exception e) {
        return new ErrorResponse(new Error(prefix + e), 500);
    }

    public static ErrorResponse prefixedError(String prefix, Exception e) {
        return new ErrorResponse(new Error(prefix + e), 500);
    }

    public static ErrorResponse describeError(String prefix, Exception e) {
        return new ErrorResponse(new Error(prefix + e), 500);
    }

    public static ErrorResponse errorWithCause(String prefix, Exception e) {
        return new ErrorResponse(new Error(prefix + e), 500);
    }

    // ---- bundles ----

    public static Bundle createBundle(String key, long value) {
        // A new Bundle holding one long; reading it back under any other key with getLong gives 0.
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }

    /** Reads the string stored under the key id + suffix, for example "12_value". */
    public static String getFromBundle(StringBuilder sb, Object id, String suffix, Bundle bundle) {
        // The key is built by appending to the caller's builder, so sb must be empty for the key
        // to be just id + suffix, and it still holds the key afterwards. A missing key makes
        // getString return null.
        return bundle.getString(sb.append(id).append(suffix).toString());
    }

    public static String getBundleString(StringBuilder sb, Object id, String suffix, Bundle bundle) {
        return bundle.getString(sb.append(id).append(suffix).toString());
    }

    // ---- content values ----

    public static void putWithTimestamp(ContentValues values, String key, String value, long time, String timeKey) {
        // Two puts into the caller's ContentValues. A put replaces any value already under that
        // key, so if key and timeKey name the same column, the time wins.
        values.put(key, value);
        values.put(timeKey, time);
    }

    public static void putStringAndLong(ContentValues values, String key, String value, long number, String numberKey) {
        values.put(key, value);
        values.put(numberKey, number);
    }

    public static void putWithUpdateTime(ContentValues values, String key, String value, long time, String timeKey) {
        values.put(key, value);
        values.put(timeKey, time);
    }

    public static void putHubAndNls(long hubId, ContentValues values, String hubKey, long nlsId, String nlsKey) {
        // Note the argument order: the first value comes before the ContentValues, and its key
        // comes after it.
        values.put(hubKey, hubId);
        values.put(nlsKey, nlsId);
    }

    public static void putLongPair(Long first, ContentValues values, String firstKey, Long second, String secondKey) {
        // The parameters are boxed Longs, so a null can be passed and is stored as a null value
        // under its key.
        values.put(firstKey, first);
        values.put(secondKey, second);
    }

    // ---- cursor columns (getColumnIndexOrThrow throws for a missing column) ----

    public static int getIntColumn(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so a
        // misspelt name fails at this read instead of reading index -1.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static Long getLong(Cursor cursor, String column) {
        // The primitive long from the cursor is boxed, so the Long returned here is never null.
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static Long getLongColumn(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /** The EnumMappings boolean value of a 0/1 column. */
    public static int getBooleanEnum(Cursor cursor, String column) {
        // The column is read as a long and passed to EnumMappings.findBooleanValue, whose int
        // result is returned as is.
        return EnumMappings.findBooleanValue(cursor.getLong(cursor.getColumnIndexOrThrow(column)));
    }

    // ---- lists ----

    public static void addParam(String key, String value, List<KeyValue> list) {
        // Adds at the end of the caller's list, so parameters keep the order in which they were
        // added; a repeated key is added again, not merged.
        list.add(new KeyValue(key, value));
    }

    public static void addKeyValue(String key, String value, List<KeyValue> list) {
        list.add(new KeyValue(key, value));
    }

    public static void addOptionPair(String number1, String label1, List<UomAction> list, String number2, String label2) {
        // Adds both UomAction entries in argument order, so the first number and label end up
        // before the second in the list.
        list.add(new UomAction(number1, label1));
        list.add(new UomAction(number2, label2));
    }

    // ---- views ----

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from the parent's context, while root and attachToRoot are passed as
        // given. With attachToRoot true and a non-null root, LayoutInflater returns root rather
        // than the inflated view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Colours the row with the colour resource and sets the label to the string resource. */
    public static void applyRowStyle(Context context, int colorRes, View row, TextView label, int textRes) {
        // getColor resolves the colour resource to an ARGB int through the context's theme, and
        // setText with an int loads a string resource rather than printing the number.
        row.setBackgroundColor(context.getColor(colorRes));
        label.setText(textRes);
    }

    // ---- action bar title of the main activity ----

    public static void setTitle(MainActivity activity, String title) {
        // Each of the three title helpers only forwards the title to
        // MainActivity.setActionBarTitle.
        activity.setActionBarTitle(title);
    }

    public static void setActivityTitle(MainActivity activity, String title) {
        activity.setActionBarTitle(title);
    }

    public static void applyToActivity(MainActivity activity, String title) {
        activity.setActionBarTitle(title);
    }
}
