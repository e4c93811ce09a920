/*
 * Turns a profiles XML string into Profile objects with a pull parser, walking the events in one
 * pass. A profiles start tag creates the output list, and each profile start tag creates a Profile
 * and fresh file lists. A files element sets the directory type for the file names inside it. Each
 * profile end tag attaches the lists to its Profile and appends it to the output.
 */
package app.profile;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ProfileParser
{

    /**
     * Returns null for a null or empty string, and also when no profiles element appears;
     * otherwise it returns the profiles in document order.
     */
    public static ArrayList<Profile> parseProfiles(long ownerId, String profiles)
        throws IOException, XmlPullParserException
    {
        if (TextUtils.isEmpty(profiles))
            return null;

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespaces on, getName yields the local name, so prefixed tags still match the
        // switch cases.
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(profiles));
        int eventType = xpp.getEventType();

        Profile curProf = null;
        ArrayList<Profile> profs = null;
        ArrayList<String> emapFiles = null;
        ArrayList<String> nlsFiles = null;
        ArrayList<String> valterioFiles = null;
        ArrayList<String> nodedefFiles = null;
        ArrayList<String> editorFiles = null;
        // "dir" attribute of the enclosing <files> element
        String filesType = null;

        while (eventType != XmlPullParser.END_DOCUMENT)
        {

            // Only tag events switch on this name; text and other events never read it.
            String sName = xpp.getName();

            switch (eventType)
            {
                case XmlPullParser.START_TAG:

                    switch (sName)
                    {
                        case "profiles":
                            profs = new ArrayList<>();
                            break;
                        case "profile":
                            String profId = xpp.getAttributeValue(null, "id");
                            String family = xpp.getAttributeValue(null, "family");
                            curProf = new Profile(ownerId, family, profId);

                            emapFiles = new ArrayList<>();
                            nlsFiles = new ArrayList<>();
                            valterioFiles = new ArrayList<>();
                            nodedefFiles = new ArrayList<>();
                            editorFiles = new ArrayList<>();
                            break;
                        case "files":
                            // Remembered until the matching files end tag clears it.
                            filesType = xpp.getAttributeValue(null, "dir");
                            break;
                        case "file":
                            String name = xpp.getAttributeValue(null, "name");
                            // A null dir maps to the empty string, which matches no case, so file
                            // names outside a recognized files directory are dropped. Only
                            // all-lowercase or all-uppercase dir values match; for example, "Nls"
                            // is ignored.
                            switch (filesType == null ? "" : filesType)
                            {
                                case "emap":
                                case "EMAP":
                                    emapFiles.add(name);
                                    break;
                                case "nls":
                                case "NLS":
                                    nlsFiles.add(name);
                                    break;
                                case "valterio":
                                case "VALTERIO":
                                    valterioFiles.add(name);
                                    break;
                                case "nodedef":
                                case "NODEDEF":
                                    nodedefFiles.add(name);
                                    break;
                                case "editor":
                                case "EDITOR":
                                    editorFiles.add(name);
                                    break;
                            }
                            break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    xpp.getText();
                    break;
                case XmlPullParser.END_TAG:
                    switch (sName)
                    {
                        case "profile":
                            // The lists are attached at the closing tag rather than at creation.
                            // Each profile gets its own lists because its start tag replaced the
                            // previous ones.
                            curProf.valterioFiles = valterioFiles;
                            curProf.emapFiles = emapFiles;
                            curProf.nodedefFiles = nodedefFiles;
                            curProf.editorFiles = editorFiles;
                            curProf.nlsFiles = nlsFiles;
                            profs.add(curProf);
                            break;
                        case "files":
                            filesType = null;
                            break;
                    }
                    break;
            }
            eventType = xpp.next();
        }

        return profs;
    }
}
