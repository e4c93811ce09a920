/*
 * Carries one hub's national-language strings for a single node family, instance, language and
 * country, in the shape NlsSyncer writes to the database. The constructor refuses a null or empty
 * family, instance, language or country, throwing NullPointerException even for empty text. The
 * six lists stay null until a caller assigns them.
 */
package app.nls.store;

import app.model.NodeFamily;
import app.nls.data.NlsCommandParam;
import app.nls.data.NlsNode;
import app.nls.data.NlsNodeIcon;
import app.nls.data.NlsRange;
import app.nls.data.NlsStatus;

import java.util.ArrayList;

public class NlsObject
{
    public static final String TAG = NlsObject.class.getSimpleName();
    public String        languageCode;
    public String        countryCode;
    public NodeFamily    family;
    public Long          instance;
    public Long          hubId;

    public NlsObject(long hubId, String family, String instance, String language, String country)
    {
        super();
        if( family == null || family.isEmpty() )
        {
            throw new NullPointerException("NLS Object requires a family");
        }
        else
        {
            this.family = NodeFamily.fromName(family);
        }

        if( instance == null || instance.isEmpty() )
        {
            throw new NullPointerException("NLS Object requires a instance");
        }
        else
        {
            // Long.parseLong throws NumberFormatException for non-numeric text such as "abc", and
            // by then family has already been set.
            this.instance = Long.parseLong(instance);
        }

        if( language == null || language.isEmpty() )
        {
            throw new NullPointerException("NLS Object requires a languageCode");
        }

        if( country == null || country.isEmpty() )
        {
            throw new NullPointerException("NLS Object requires a countryCode");
        }
        this.hubId = hubId;
        this.languageCode = language;
        this.countryCode = country;
    }
    public ArrayList<NlsNode>        nodeDefinitions;
    public ArrayList<NlsNodeIcon>    nodeDefNlsIcons;
    public ArrayList<NlsStatus>      statusNames;
    public ArrayList<NlsRange>       rangeValues;
    /**
     * Written fully qualified because that class shares this one's simple name; its entries become
     * command names.
     */
    public ArrayList<app.nls.data.NlsObject> commands;
    public ArrayList<NlsCommandParam> editors;
}
