/*
 * Holds one profile's owner, family and id, plus the file name lists that ProfileParser fills when
 * it reaches the profile's closing tag.
 */
package app.profile;

import java.util.ArrayList;

public class Profile
{
    public static final String TAG = "a";

    public final long ownerId;
    public final String family;
    public final String id;
    public ArrayList<String> editorFiles;
    public ArrayList<String> emapFiles;
    public ArrayList<String> valterioFiles;
    public ArrayList<String> nlsFiles;
    public ArrayList<String> nodedefFiles;


    public Profile(long ownerId, String family, String id)
    {
        this.ownerId = ownerId;
        this.family = family;
        this.id = id;
    }
}
