package app.xml.linkdata;

import app.xml.parameter.ParameterParser;

import java.util.ArrayList;

/**
 * Holds a link's node and valteRio with its parameter parsers; children is never null after
 * construction.
 */
public class LinkData {

    public LinkDataParseState state;

    public String node, valteRio;
    public ArrayList<ParameterParser> children;



    public LinkData(){
        children = new ArrayList<>();
    }


}
