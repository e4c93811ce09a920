/*
 * Data holder for one program entry with three action item lists, each starting empty, plus a
 * static helper that renders a decimal string as at least four upper-case hex digits.
 */
package app.program.parse;

import app.util.ErrorResponse;
import app.program.action.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class ProgramInfo
{
    public String id;
    public String name;
    public List<ActionItem> primaryItems = new ArrayList<>();
    public List<ActionItem> secondaryItems = new ArrayList<>();
    public List<ActionItem> pendingItems = new ArrayList<>();
    public String summary;

    public ErrorResponse source;

    public interface ProgramInfoCallback
    {
    }

    // Converts a decimal string to upper-case hex, left-padded with zeros to 4 digits
    public static String toPaddedHex(String decimal)
    {
        // Example: "26" gives 1A, then "001A"; larger values keep all their digits, negatives
        // become eight two's-complement digits, and non-numeric input throws
        // NumberFormatException.
        int i = Integer.parseInt(decimal);
        StringBuilder s = new StringBuilder();
        s.append(Integer.toHexString(i).toUpperCase());

        while (s.length() < 4) { s.insert(0, "0"); }
        return s.toString();
    }

}
