/*
 * Mutable data holder for one program; the constructor sets only owner id and title, and every
 * other field keeps its default until a caller assigns it.
 */
package app.program.model;

import app.editor.range.EditorRange;

public class ProgramRecord
{
    public long ownerId;
    public String title;
    public String programName;
    public String lastRunTime;
    public String lastFinishTime;
    public Long nextRunTime;
    public Long parentId;
    public String status;
    // set when the editor offers more than one range
    public boolean isEnabled;
    public EditorRange type;
    public boolean isWhitelisted = false;

    public ProgramRecord(long owner, String title)
    {
        this.ownerId = owner;
        this.title = title;
    }
}
