/*
 * Data holder for one folder of ProgramInfo entries; key and timestamp are fixed at construction,
 * while label, XML body, error source and the initially empty item list stay public and mutable.
 */
package app.program.parse;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class ProgramFolder
{
    public static final String tag = "b";
    public final String key;
    public String label;
    /** The raw XML body the folder was parsed from. */
    public String xml;
    public ErrorResponse source;
    public List<ProgramInfo> items = new ArrayList<>();
    public final long timestamp;

    public ProgramFolder(String folderAddress, long timeStampMillis)
    {
        this.key = folderAddress;
        this.timestamp = timeStampMillis;
    }
    public interface ProgramFolderListener
    {
    }
}
